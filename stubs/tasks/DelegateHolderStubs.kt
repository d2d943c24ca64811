// Stand-in for the font library's delivery task.
package tasks

import android.graphics.Typeface
import fontcallbacks.FontCallback

class CallbackTask(n: Int, private val callback: FontCallback, private val typeface: Typeface?) : Runnable {
    override fun run() = callback.onTypefaceRetrieved(typeface)
}
