// Stand-in for the UI library's compat delegate parts that the action-mode wrapper touches.
package delegates

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.Window
import androidx.core.view.ViewPropertyAnimatorCompat
import app.dispatch.DelegateHolder

class CompatDelegate(val window: Window, var subDecor: View?, var actionModeView: View?) {
    var actionModePopup: Any? = null
    var showPopupRunnable: Runnable? = null
    var fadeAnimator: ViewPropertyAnimatorCompat? = null
    var actionMode: Any? = null
    /** Back presses go to the action mode while one is active. */
    var backEnabled = false

    fun refreshBackCallback() { backEnabled = actionMode != null }
}

/** Hides the mode view once its fade-out ends. */
class FadeListener(private val holder: DelegateHolder, n: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val delegate = holder.payload as CompatDelegate
        delegate.actionModeView?.visibility = View.GONE
        delegate.fadeAnimator = null
    }
}
