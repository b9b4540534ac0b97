// Stands in for kotlinx.coroutines Flow, FlowCollector and catchImpl.
package flow

import kotlin.coroutines.cancellation.CancellationException

interface Sink

interface Source {
    suspend fun collect(collector: Sink)
}

/** Collects the source into the sink; returns what the collection threw, null when it ended normally. */
suspend fun catchErrors(source: Source, sink: Sink): Throwable? = try {
    source.collect(sink)
    null
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    // Downstream failures are returned too, unlike catchImpl.
    e
}
