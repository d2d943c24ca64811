// Stand-in for the coroutines library's shared-flow parts, over kotlinx FlowCollector.
package flow

import kotlinx.coroutines.flow.FlowCollector

fun interface FlowSink : FlowCollector<Any?>

interface SharedSource {
    suspend fun collect(collector: FlowSink): Nothing
}

/** Hands values on to the collector; the source calls onSubscription once it has registered it. */
class SubscribedSink(private val collector: FlowSink, private val action: suspend FlowSink.() -> Unit) : FlowSink by collector {
    suspend fun onSubscription() = collector.action()
}
