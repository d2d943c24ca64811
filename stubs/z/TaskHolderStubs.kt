// Stand-in for the constraint-layout solver's widgets.
package z

/** A widget: p0 the two dimension behaviours, t the match-constraint modes, W the ratio. */
open class d_2 {
    @JvmField var p0 = IntArray(2)
    @JvmField var t = IntArray(2)
    @JvmField var W = 0f
    @JvmField var E = false
    @JvmField var width = 0
    @JvmField var height = 0
    @JvmField var baseline = 0

    fun q() = width
    fun k() = height
    open fun O(w: Int) { width = w }
    open fun L(h: Int) { height = h }
    fun I(b: Int) { baseline = b }
}

/** The container: b0, c0 its minimum size, which its own size never goes below. */
class e_2 : d_2() {
    @JvmField var b0 = 0
    @JvmField var c0 = 0
    @JvmField var t0 = 0
    @JvmField val q0 = ArrayList<d_2>()
    @JvmField val s0 = Flags()
    @JvmField var layouts = 0

    class Flags {
        @JvmField var b = false
    }

    fun U() { layouts++ }
    override fun O(w: Int) = super.O(maxOf(w, b0))
    override fun L(h: Int) = super.L(maxOf(h, c0))
}
