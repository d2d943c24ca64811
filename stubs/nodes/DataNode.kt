// Stand-in for the realtime database's node tree: immutable nodes keyed by name.
package nodes

import core.DataPath
import org.json.JSONArray
import org.json.JSONObject
import java.util.TreeMap

/**
 * Keys compare as plain strings here, so "10" sorts before "2"; the library's child keys put
 * integer names first and order them numerically.
 */
data class NodeKey(@JvmField val name: String) : Comparable<NodeKey> {
    override fun compareTo(other: NodeKey) = name.compareTo(other.name)
    override fun toString() = name
}

class KeyedNode(@JvmField val key: NodeKey, @JvmField val node: DataNode)

/** A leaf holds a value; any other node holds children, sorted by key. */
interface DataNode : Iterable<KeyedNode> {
    fun isEmpty(): Boolean
    /** The plain value: the leaf's value, a map of the children's values, or null when empty. */
    fun getValue(): Any?
    fun immediateChild(key: NodeKey): DataNode
    fun updateChild(key: NodeKey, node: DataNode): DataNode
    fun getChild(path: DataPath): DataNode = path.keys.fold(this) { node, key -> node.immediateChild(key) }

    companion object {
        /** Builds a node from JSON (objects, arrays) or a plain value. */
        @JvmStatic
        fun of(value: Any?): DataNode = when (value) {
            null, JSONObject.NULL -> EmptyDataNode.INSTANCE
            is DataNode -> value
            is JSONObject -> ofEntries(value.keys().asSequence().map { it to value.opt(it) })
            is Map<*, *> -> ofEntries(value.entries.asSequence().map { it.key.toString() to it.value })
            is JSONArray -> ofEntries((0 until value.length()).asSequence().map { it.toString() to value.opt(it) })
            is List<*> -> ofEntries(value.asSequence().mapIndexed { i, v -> i.toString() to v })
            else -> TreeNode(value, TreeMap())
        }

        private fun ofEntries(entries: Sequence<Pair<String, Any?>>): DataNode {
            val children = TreeMap<NodeKey, DataNode>()
            for ((k, v) in entries) of(v).let { if (!it.isEmpty()) children[NodeKey(k)] = it }
            return if (children.isEmpty()) EmptyDataNode.INSTANCE else TreeNode(null, children)
        }
    }
}

open class TreeNode(private val leaf: Any?, private val children: TreeMap<NodeKey, DataNode>) : DataNode {
    override fun isEmpty() = leaf == null && children.isEmpty()
    /**
     * Children always come back as a map here, whereas the library returns a list for dense
     * integer keys, such as those built from a JSONArray.
     */
    override fun getValue(): Any? = leaf ?: if (children.isEmpty()) null else children.entries.associateTo(LinkedHashMap()) { it.key.name to it.value.getValue() }
    override fun immediateChild(key: NodeKey): DataNode = children[key] ?: EmptyDataNode.INSTANCE
    override fun updateChild(key: NodeKey, node: DataNode): DataNode {
        if (node.isEmpty() && key !in children) return this
        val copy = TreeMap(children)
        if (node.isEmpty()) copy.remove(key) else copy[key] = node
        return if (copy.isEmpty()) EmptyDataNode.INSTANCE else TreeNode(null, copy)
    }
    override fun iterator(): Iterator<KeyedNode> = children.entries.map { KeyedNode(it.key, it.value) }.iterator()
    override fun equals(other: Any?) = other is DataNode && other.getValue() == getValue()
    override fun hashCode() = getValue().hashCode()
    override fun toString() = getValue().toString()
}

class EmptyDataNode private constructor() : TreeNode(null, TreeMap()) {
    companion object {
        @JvmField val INSTANCE: DataNode = EmptyDataNode()
    }
}

/** A node's children, read in key order. */
class IndexedChildren(@JvmField val node: DataNode) : Iterable<KeyedNode> by node {
    companion object {
        @JvmStatic fun from(node: DataNode) = IndexedChildren(node)
    }
}
