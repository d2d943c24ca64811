// Stand-in for the lifecycle library's live data: a pending value posted to the main thread.
package androidx.lifecycle

open class f0_2 {
    @JvmField val a: Any = Any()
    @JvmField var f: Any? = k
    /** The value last dispatched on the main thread. */
    var value: Any? = null
    @JvmField val j = Runnable {
        val pending = synchronized(a) { f.also { f = k } }
        value = pending
    }

    companion object {
        @JvmField val k: Any = Any()
    }
}

class g0_2 : f0_2()
