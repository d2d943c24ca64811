// Stand-in for the app set ID client and its id store (outside code).
package identity

import android.content.Context
import com.google.android.gms.common.d_2
import com.google.android.gms.tasks.Task
import java.util.UUID

class AppSetClient(private val context: Context, availability: d_2) {
    /** The app set ID: made once, then kept in the app's preferences. */
    fun getAppSetIdInfo(): Task<Any?> {
        val p = context.getSharedPreferences("app_set_id", Context.MODE_PRIVATE)
        val id = p.getString("id", null) ?: UUID.randomUUID().toString().also { p.edit().putString("id", it).apply() }
        return Task(id)
    }
}

class IdStore(@JvmField val context: Context, mode: Int) {
    companion object { @JvmField var instance: IdStore? = null }
}
