// Stand-in for a library's list holder.
package holders

class ListHolder(val list: List<*>) {
    companion object {
        @JvmField val EMPTY = ListHolder(emptyList<Any?>())
    }
}
