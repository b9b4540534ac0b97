// Stands in for the measurement flag registry and the flag-value supplier interface.
package config

import java.util.Collections

object FlagRegistry {
    /** Every flag made so far, in order. */
    @JvmField
    val flags: MutableList<Any> = Collections.synchronizedList(ArrayList())
}

interface FlagSupplier {
    fun get(): Any?
}
