// Stand-in for the animation library's mask: b the path keyframes, c the opacity keyframes.
package f3

class f_2(@JvmField val b: Frames, @JvmField val c: Frames) {
    class Frames(@JvmField val d: List<*>) {
        fun r0(): Any? = b3.n_2(d)
    }
}
