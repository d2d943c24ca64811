// Stand-in for the work library's request, constraint and data holders.
package androidx.work

import java.util.UUID

class OverwritingInputMerger

/** Constraints: b idle, c storage, d charging, h content-uri triggers; f, g trigger delays. */
class c_2(@JvmField var a: Int) {
    @JvmField var b = false
    @JvmField var c = false
    @JvmField var d = false
    @JvmField var e = false
    @JvmField var f = -1L
    @JvmField var g = -1L
    @JvmField var h = e_2()

    companion object {
        @JvmField val i = c_2(1)
    }
}

class e_2 {
    @JvmField val a: MutableSet<Any?> = LinkedHashSet()
}

/** Input or output data; the copy ctor copies its values. */
class i_2() {
    @JvmField val a: MutableMap<String, Any?> = LinkedHashMap()

    constructor(other: i_2) : this() {
        a.putAll(other.a)
    }

    companion object {
        @JvmField val c = i_2()
    }
}

class t_2 {
    lateinit var a: UUID
    lateinit var b: t2.i_2
    lateinit var c: Set<String>
}
