// Stand-in for the DI binding runtime (outside code).
package binding

fun interface ValueSource { fun provide(): Any? }

class TaskRegistry {
    @JvmField val lock = Any()
    @JvmField val pendingSources: MutableSet<Any?> = HashSet()
}
