// Stands in for the values() of an enum R8 unboxed to ints (each value is its ordinal plus one).
package enums

object EnumOrdinals {
    @JvmStatic
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }
}
