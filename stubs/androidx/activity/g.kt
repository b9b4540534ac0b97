// Stands in for androidx.activity's ActivityResultRegistry (R8 name kept), which it names.
package androidx.activity

typealias g = androidx.activity.result.ActivityResultRegistry
