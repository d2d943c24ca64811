// Stand-in for the lifecycle library's view-model creation extras.
package l1

abstract class b_2 {
    @JvmField val a: MutableMap<Any, Any?> = LinkedHashMap()
}

/** A mutable copy of the given extras. */
class c_2(initial: b_2) : b_2() {
    init {
        a.putAll(initial.a)
    }
}

object a_2 {
    @JvmField val b: b_2 = object : b_2() {}
}
