// Stand-in for the coroutines library's shared-flow parts, over kotlinx FlowCollector.
package flow

import kotlinx.coroutines.flow.FlowCollector

interface SharedSource {
    suspend fun collect(collector: FlowCollector<Any?>): Nothing
}

/** Hands values on to the collector; the source calls onSubscription once it has registered it. */
class SubscribedSink(private val collector: FlowCollector<Any?>, private val action: suspend FlowCollector<Any?>.() -> Unit) : FlowCollector<Any?> by collector {
    suspend fun onSubscription() = collector.action()
}
