// Stand-in for the animation library's keyframe animation.
package b3

class n_2(@JvmField val a: List<*>)
