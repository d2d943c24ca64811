// Stand-in for the work library's thread config (outside code): d is the id named in thread names.
package androidx.work

class s_2(@JvmField val d: Int, kind: Int)
