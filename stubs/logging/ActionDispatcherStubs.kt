// Stand-in for the animation library's debug logger (outside code).
package logging

object DebugLog {
    @JvmStatic fun trace() { android.util.Log.v("DebugLog", Throwable().stackTrace.getOrNull(1)?.methodName ?: "") }
    @JvmStatic fun warn(msg: String) { android.util.Log.w("DebugLog", msg) }
}
