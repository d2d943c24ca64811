// Stand-in for the flow library's context-checked collector.
package collector

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/** Hands each value on to [downstream] while emitted from the collecting context; dropped on release. */
class ContextCollector(private var downstream: FlowCollector<Any?>?, private val collectContext: CoroutineContext) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        check(currentCoroutineContext()[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) { "emit from another context" }
        (downstream ?: error("released")).emit(value)
    }

    fun releaseIntercepted() { downstream = null }
}
