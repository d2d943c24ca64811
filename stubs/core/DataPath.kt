// Stand-in for the realtime database's node path: an immutable list of keys.
package core

import nodes.NodeKey

class DataPath(@JvmField val keys: List<NodeKey>) {
    constructor(key: NodeKey) : this(listOf(key))

    fun append(other: DataPath) = DataPath(keys + other.keys)
    fun childAt(key: NodeKey) = DataPath(keys + key)

    override fun equals(other: Any?) = other is DataPath && other.keys == keys
    override fun hashCode() = keys.hashCode()
    override fun toString() = keys.joinToString("/", "/")

    companion object {
        @JvmStatic fun parse(path: String) = DataPath(path.split('/').filter { it.isNotEmpty() }.map { NodeKey(it) })
    }
}
