// Stands in for an event-handler interface FlagValueSource implements.
package events

interface EventHandler {
    fun getLabel(): String?
}
