// Stand-in for the realtime database's event dispatching (outside code).
package events

import android.os.Handler
import android.os.Looper
import core.DataPath
import core.ListenerEntry
import core.RegistrationManager
import io.sentry.b2_2

class Event(@JvmField val data: Any?)

interface EventSubscriber {
    fun dispose(source: b2_2?)
    fun onEvent(event: Event?)
}

/** Runs scheduled tasks on the main thread, in order. */
class EventRepository(private val handler: Handler = Handler(Looper.getMainLooper())) {
    fun scheduleNow(task: Runnable) { handler.post(task) }
}

class EventDispatcher(@JvmField val repository: EventRepository, @JvmField val path: DataPath, @JvmField val params: Map<String, Any?>)

/** Kind 0 drops the entry's registrations. */
class DispatchTask(dispatcher: EventDispatcher, private val entry: ListenerEntry, private val kind: Int) : Runnable {
    override fun run() {
        val map = RegistrationManager.instance.registrations
        if (kind == 0) synchronized(map) { map.remove(entry) }
    }
}
