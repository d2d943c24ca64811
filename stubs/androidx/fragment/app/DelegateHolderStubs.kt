// Stand-in for a library's provider-available handler: keeps the provided value in the holder.
package androidx.fragment.app

import app.dispatch.DelegateHolder
import java.util.concurrent.atomic.AtomicReference

class d2_2(private val holder: DelegateHolder, n: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(provided: Any?) = (holder.payload as AtomicReference<Any?>).set(provided)
}
