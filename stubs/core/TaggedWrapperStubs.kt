// Stand-in for the realtime database's core: event context, listener registrations and the pending write tree (outside code).
package core

import events.EventSubscriber
import nodes.DataNode
import nodes.NodeKey
import query.QuerySpecifier
import util.ValueTree
import java.util.logging.Logger

class EventContext(@JvmField val eventTarget: Any?) {
    fun logger(tag: String): Any? = Logger.getLogger(tag)
}

/** A listener on a query, equal by value. */
data class ListenerEntry(val repository: Any?, val subscriber: EventSubscriber, val querySpec: QuerySpecifier) {
    /** Releases this registration from whichever listener holds it. */
    fun cleanup() {
        val map = RegistrationManager.instance.registrations
        synchronized(map) { map.values.forEach { it.remove(this) } }
    }
}

/** Each listener's registrations, oldest first, for the whole process. */
class RegistrationManager {
    @JvmField val registrations = HashMap<ListenerEntry, MutableList<ListenerEntry>>()

    companion object {
        @JvmField val instance = RegistrationManager()
    }
}

class WriteTreeRef(@JvmField var writes: PendingWrites)

/** Pending writes by path: a tree whose values are complete (overwriting) writes. */
class PendingWrites(@JvmField val tree: ValueTree) {
    /** Builds the tree from writes applied in order. */
    constructor(writes: Map<DataPath, DataNode>) : this(writes.entries.fold(ValueTree(null, emptyMap())) { t, w -> put(t, w.key.keys, w.value) })

    fun completeNode(path: DataPath): DataNode? {
        var t = tree
        for ((i, k) in path.keys.withIndex()) {
            (t.value as DataNode?)?.let { return it.getChild(DataPath(path.keys.drop(i))) }
            t = child(t, k) ?: return null
        }
        return t.value as DataNode?
    }

    fun childWrites(path: DataPath): PendingWrites {
        completeNode(path)?.let { return PendingWrites(ValueTree(it, emptyMap())) }
        return PendingWrites(path.keys.fold(tree as ValueTree?) { t, k -> t?.let { child(it, k) } } ?: ValueTree(null, emptyMap()))
    }

    fun applyTo(node: DataNode): DataNode = apply(tree, node)

    private companion object {
        fun child(t: ValueTree, k: NodeKey) = t.children.firstOrNull { it.key == k }?.value

        fun apply(t: ValueTree, node: DataNode): DataNode = t.value as DataNode?
            ?: t.children.fold(node) { n, c -> n.updateChild(c.key, apply(c.value, n.immediateChild(c.key))) }

        fun put(t: ValueTree, keys: List<NodeKey>, node: DataNode): ValueTree {
            (t.value as DataNode?)?.let { return ValueTree(set(it, keys, node), emptyMap()) }
            if (keys.isEmpty()) return ValueTree(node, emptyMap())
            val map = t.children.associateTo(LinkedHashMap()) { it.key to it.value }
            map[keys[0]] = put(map[keys[0]] ?: ValueTree(null, emptyMap()), keys.drop(1), node)
            return ValueTree(null, map)
        }

        fun set(n: DataNode, keys: List<NodeKey>, v: DataNode): DataNode =
            if (keys.isEmpty()) v else n.updateChild(keys[0], set(n.immediateChild(keys[0]), keys.drop(1), v))
    }
}
