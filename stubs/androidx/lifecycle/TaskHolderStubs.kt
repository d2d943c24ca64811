// Stand-in for the lifecycle library (view models, lifecycle registry and its event dispatch).
package androidx.lifecycle

/** The model factory: t gets the creation extras; s builds by the no-arg constructor. */
interface a1_2 {
    fun <T : x0> t(c: Class<T>, extras: l1.b_2): T = s(c)
    fun <T : x0> s(c: Class<T>): T = c.getDeclaredConstructor().newInstance()
}

/** A factory told of each reused model. */
interface b1 {
    fun a(m: x0)
}

class c1_2 {
    @JvmField val a: MutableMap<String, x0> = LinkedHashMap()
}

interface d1_2 {
    val viewModelStore: c1_2
}

interface j {
    val defaultViewModelCreationExtras: l1.b_2
}

enum class n_2 { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY }

interface w_2

/** The owner's registry: keeps each event it is handed, in order. */
class y_2(owner: w_2) {
    @JvmField val events = ArrayList<n_2>()
}

/** Hands its event to the registry once; a later run does nothing. */
class w0_2(private val registry: y_2, private val event: n_2) : Runnable {
    private var done = false

    override fun run() {
        if (done) return
        done = true
        registry.events.add(event)
    }
}

abstract class x0 {
    @JvmField var cleared = false

    fun b() {
        cleared = true
    }
}

object y0_2 {
    @JvmField val e = Any()
}
