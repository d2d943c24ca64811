// Stand-in for androidx's DrawerLayout: drawers are children laid out against the left or right edge.
package androidx.drawerlayout.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

class DrawerLayout(context: Context) : FrameLayout(context) {
    /** Lock mode per drawer; 2 = locked open. */
    @JvmField val lockModes = HashMap<View, Int>()

    fun g(view: View): Int = lockModes[view] ?: 0

    /** Closes the drawer: it goes out of sight. */
    fun b(view: View, animate: Boolean) { view.visibility = View.INVISIBLE }

    companion object {
        @JvmStatic fun k(view: View): Boolean {
            val gravity = (view.layoutParams as? LayoutParams)?.gravity ?: return false
            val h = Gravity.getAbsoluteGravity(gravity, view.layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK
            return h == Gravity.LEFT || h == Gravity.RIGHT
        }
    }
}
