// Stands in for Play services Preconditions.
package checks

object Checks {
    /** The reference, or a NullPointerException when it is null. */
    @JvmStatic
    fun <T> notNull(reference: T?): T = reference ?: throw NullPointerException("null reference")
}
