// Stands in for an emoji2 type (R8 name kept); used only as a type.
package androidx.emoji2.text

class i_2
