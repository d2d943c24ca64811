// Stand-in for the realtime database's utilities: assertions and the immutable value tree (outside code).
package util

import nodes.NodeKey

object Checks {
    @JvmStatic fun verify(message: String, condition: Boolean) {
        if (!condition) throw IllegalStateException(message)
    }
}

/** A value and its children by key. */
class ValueTree(@JvmField val value: Any?, private val map: Map<NodeKey, ValueTree>) {
    val children: Set<Map.Entry<NodeKey, ValueTree>> get() = map.entries
    fun isEmpty() = value == null && map.isEmpty()
}
