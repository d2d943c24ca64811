// Stand-in for the realtime database's query parts: the cached node and the query spec (outside code).
package query

import core.DataPath
import nodes.IndexedChildren
import nodes.NodeKey

/** A cached node; complete when fully loaded, or for a child it already holds. */
class CachedNode(@JvmField val indexed: IndexedChildren, private val fullyLoaded: Boolean) {
    fun isCompleteFor(key: NodeKey) = fullyLoaded || !indexed.node.immediateChild(key).isEmpty()
}

/** A query at a path; no params is the unfiltered (default) query. */
data class QuerySpecifier(val path: DataPath, val params: Map<String, Any?>) {
    fun isDefault() = params.isEmpty()
}
