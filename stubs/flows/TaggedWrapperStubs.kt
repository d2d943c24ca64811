// Stand-in for the flow library's catch helper (outside code).
package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

object FlowCatching {
    /** Collects flow into collector; returns what the upstream threw, or null. Downstream failures are rethrown. */
    suspend fun catchFrom(flow: Flow<Any?>, collector: FlowCollector<Any?>): Throwable? {
        var downstream: Throwable? = null
        try {
            flow.collect {
                try { collector.emit(it) } catch (e: Throwable) { downstream = e; throw e }
            }
        } catch (e: Throwable) {
            if (e === downstream) throw e
            return e
        }
        return null
    }
}
