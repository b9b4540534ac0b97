// Stands in for kotlinx.coroutines' transform lambda type and the collector that applies it on the way downstream.
package flowops

import flow.Sink

interface FlowTransform

class ForwardingCollector(@JvmField val downstream: Sink, @JvmField val transform: FlowTransform, kind: Int) : Sink
