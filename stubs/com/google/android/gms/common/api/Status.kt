// Stands in for Play services Status; used only as a type.
package com.google.android.gms.common.api

class Status
