// Stand-in for the core library's pair.
package q0

class c_2(@JvmField val a: Any?, @JvmField val b: Any?)
