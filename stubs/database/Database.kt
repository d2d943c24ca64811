// Stand-in for the realtime database server: serves a tree read from a JSON data file on this machine.
package database

import core.DataPath
import io.sentry.b2_2
import nodes.DataNode
import nodes.IndexedChildren
import nodes.NodeKey
import org.json.JSONObject
import java.io.File

interface ValueListener {
    fun onDataReceived(snapshot: b2_2)
    fun onStateChanged(error: DataError)
}

class DataError(@JvmField val code: Int, @JvmField val message: String) {
    override fun toString() = "DataError($code, $message)"
}

/** A location in the tree; listeners get the node there at once, as a snapshot. */
class DataReference(@JvmField val path: DataPath) {
    fun child(key: String) = DataReference(path.append(DataPath.parse(key)))

    fun addValueEventListener(listener: ValueListener): ValueListener {
        val root = try {
            RealtimeDatabase.root()
        } catch (e: Exception) {
            listener.onStateChanged(DataError(-2, e.toString()))
            return listener
        }
        listener.onDataReceived(b2_2(IndexedChildren.from(root.getChild(path)), this))
        return listener
    }
}

object RealtimeDatabase {
    /** System property naming the data file; the default is the stand-in's own. */
    const val DATA_PROPERTY = "database.data"
    const val DEFAULT_DATA = "stubs/database/data.json"

    @JvmStatic fun getReference(path: String = "") = DataReference(DataPath.parse(path))

    @JvmStatic fun root(): DataNode = DataNode.of(JSONObject(File(System.getProperty(DATA_PROPERTY, DEFAULT_DATA)).readText()))
}
