// Stand-in for androidx.core's view animator: hands on to the platform ViewPropertyAnimator.
package androidx.core.view

import android.animation.Animator
import android.view.View

class ViewPropertyAnimatorCompat(view: View) {
    private val animator = view.animate()
    fun alpha(value: Float) = apply { animator.alpha(value) }
    fun setListener(listener: Animator.AnimatorListener?) = apply { animator.setListener(listener) }
    fun cancel() = animator.cancel()
}
