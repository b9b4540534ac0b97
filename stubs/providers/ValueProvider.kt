// Stands in for Firebase's Deferred: handlers wait here for a value that may arrive later.
package providers

import app.flags.SpacingDecoration

class ValueProvider {
    private val handlers = ArrayList<SpacingDecoration>()

    /** Keeps the handler for when the value arrives (no analytics SDK here provides one). */
    @Synchronized
    fun subscribe(handler: SpacingDecoration) {
        handlers.add(handler)
    }
}
