// Stand-in for the app set ID continuation (outside code): passes the ID (or its failure) on as a new task.
package continuation

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

class AppSetContinuation(owner: Any?, kind: Int) : Continuation<Any?, Task<Any?>> {
    override fun then(task: Task<Any?>): Task<Any?> = Task(task.result, task.exception)
}
