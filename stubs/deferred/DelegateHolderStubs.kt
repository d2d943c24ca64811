// Stand-in for the SDK's deferred provider: handlers run once the value is set, or at once after.
package deferred

class DeferredProvider {
    val handlers = ArrayList<(Any?) -> Unit>()
    var value: Any? = null
        set(v) { field = v; handlers.forEach { it(v) } }

    fun whenAvailable(handler: (Any?) -> Unit) {
        handlers += handler
        value?.let(handler)
    }
}
