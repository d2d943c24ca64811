// Stand-in for the coroutines library's running-fold collector.
package gf

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** Folds each value into the accumulator and emits the result. */
class q_2(private val acc: Ref.ObjectRef<Any?>, private val op: lc.a_2, private val down: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        acc.element = op.a(acc.element, value)
        down.emit(acc.element)
    }
}
