// Stand-in for the consent SDK's form (outside code): a plain consent page with a button that dismisses it.
package consent

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.teachersguidegrade11.books.ConsentDismissHandler
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

object ThreadChecks {
    @JvmStatic fun ensureMainThread() = check(Looper.myLooper() == Looper.getMainLooper()) { "Method must be called on the main thread." }
}

/** The reported error: a code and its message. */
data class FormError(val code: Int, val message: String)

class FormException(@JvmField val code: Int, message: String) : Exception(message) {
    fun toFormProblem() = FormError(code, message!!)
}

/** The page's script side: keeps the actions it is asked to run. */
class FormClient {
    @JvmField val actions = ArrayList<Int>()
}

/** Runs one page action (the Int) on the page's thread. */
class FormTask(private val client: FormClient, private val action: Int) : Runnable {
    override fun run() {
        ThreadChecks.ensureMainThread()
        client.actions.add(action)
    }
}

/** The web view stand-in: the consent text and a button that dismisses the form; keeps the events sent to it. */
class ConsentPage(context: Context, form: FormPresenter) : LinearLayout(context) {
    @JvmField val client = FormClient()
    @JvmField val events = ArrayList<Pair<String, String>>()
    @JvmField val button = Button(context)
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        orientation = VERTICAL
        addView(TextView(context).apply { text = "We use your data to show ads. Do you consent?" })
        addView(button.apply { text = "OK"; setOnClickListener { form.dismiss() } })
    }

    override fun getHandler(): Handler = mainHandler

    fun sendEvent(name: String, args: String) { events.add(name to args) }
}

class ActivityHolder {
    @JvmField var activity: Activity? = null
}

class FormPresenter(@JvmField val application: Application) {
    @JvmField val shown = AtomicBoolean()
    @JvmField val webView = ConsentPage(application, this)
    @JvmField val lifecycleCallbacks = AtomicReference<FormLifecycleCallbacks?>()
    @JvmField val activityHolder = ActivityHolder()
    @JvmField val dismissListener = AtomicReference<ConsentDismissHandler?>()
    @JvmField var dialog: Dialog? = null
    @JvmField var privacyOptionsLoading = false

    /** Closes the dialog, lets the host go and tells the dismiss listener once. */
    fun dismiss() {
        dialog?.dismiss()
        dialog = null
        lifecycleCallbacks.getAndSet(null)?.let { application.unregisterActivityLifecycleCallbacks(it) }
        activityHolder.activity = null
        dismissListener.getAndSet(null)?.onConsentFormDismissed(null)
    }
}

/** Follows the host activity: the form closes when it is destroyed. */
class FormLifecycleCallbacks(private val form: FormPresenter, private val activity: Activity) : Application.ActivityLifecycleCallbacks {
    override fun onActivityDestroyed(a: Activity) { if (a === activity) form.dismiss() }
    override fun onActivityCreated(a: Activity, b: Bundle?) {}
    override fun onActivityStarted(a: Activity) {}
    override fun onActivityResumed(a: Activity) {}
    override fun onActivityPaused(a: Activity) {}
    override fun onActivityStopped(a: Activity) {}
    override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
}
