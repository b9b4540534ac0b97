// Stands in for a timing recorder interface FlagValueSource implements.
package timing

interface TimingSink {
    fun record(name: String?, value: Long)
}
