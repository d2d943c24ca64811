// Stand-in for the material library's bottom-sheet dialog and its edge-to-edge insets callback.
package sheet

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsCompat

class InsetsCallback(sheetView: View, @JvmField val insets: WindowInsetsCompat) {
    /** Applies the insets to the window: its decor view is padded by them. */
    fun applyWindow(window: Window?) { window?.decorView?.setPadding(insets.left, insets.top, insets.right, insets.bottom) }
}

class SheetDialog(context: Context) : Dialog(context) {
    class Behavior { @JvmField val Y: MutableList<InsetsCallback> = ArrayList() }

    @JvmField var edgeCallback: InsetsCallback? = null
    @JvmField val behavior = Behavior()
    @JvmField val sheetView = FrameLayout(context)
}
