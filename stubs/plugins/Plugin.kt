// Stands in for a plugin interface FlagValueSource implements.
package plugins

interface Plugin {
    fun start()
}
