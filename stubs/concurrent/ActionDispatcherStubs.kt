// Stand-in for the concurrency library's listenable future (outside code).
package concurrent

import java.util.concurrent.Executor

open class FutureResult {
    @JvmField var value: Any? = null
    @JvmField var error: Throwable? = null
    private var done = false
    private val listeners = ArrayList<Pair<Runnable, Executor>>()

    /** Settles once; later calls are ignored. */
    fun complete(v: Any?, e: Throwable? = null): Boolean {
        val run = synchronized(this) {
            if (done) return false
            done = true; value = v; error = e
            ArrayList(listeners).also { listeners.clear() }
        }
        run.forEach { (r, x) -> x.execute(r) }
        return true
    }

    fun addListener(r: Runnable, x: Executor) {
        synchronized(this) { if (!done) { listeners += r to x; return } }
        x.execute(r)
    }
}
