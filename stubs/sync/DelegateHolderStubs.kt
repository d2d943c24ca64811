// Stand-in for the database SDK's sync parts: pending writes and their acknowledgement.
package sync

import androidx.recyclerview.widget.c_2
import java.util.concurrent.Callable

interface CompletionCallback

interface ResultCallback {
    fun onRequestResult(errorCode: String?, errorMessage: String?)
}

class PendingWrite(val path: String, val writeId: Long)

class PersistenceManager {
    fun runInTransaction(task: Callable<*>): Any? = synchronized(this) { task.call() }
}

/** pending: the events each unacknowledged write raises once acknowledged; reverted: failed writes. */
class SyncCoordinator(val persistence: PersistenceManager) {
    val pending = HashMap<Long, List<Any?>>()
    val reverted = ArrayList<Long>()
}

class AckWriteTask(private val coordinator: SyncCoordinator, private val writeId: Long, private val failed: Boolean, c: c_2) : Callable<List<*>> {
    override fun call(): List<*> {
        if (failed) coordinator.reverted += writeId
        return coordinator.pending.remove(writeId) ?: emptyList<Any?>()
    }
}
