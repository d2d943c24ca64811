// Stand-in for the work library's main-thread executor.
package executors

import android.os.Handler
import android.os.Looper

class MainThreadExecutor private constructor() {
    private val handler = Handler(Looper.getMainLooper())
    fun postToMain(r: Runnable) { handler.post(r) }

    companion object {
        private val shared by lazy { MainThreadExecutor() }
        @JvmStatic fun getInstance() = shared
    }
}
