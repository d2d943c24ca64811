// Stand-in for androidx.core's ViewCompat: hands each call on to the platform View.
package androidx.core.view

import android.view.View

object ViewCompat {
    const val LAYOUT_DIRECTION_RTL = View.LAYOUT_DIRECTION_RTL

    @JvmStatic fun getLayoutDirection(view: View): Int = view.layoutDirection
    @JvmStatic fun offsetLeftAndRight(view: View, offset: Int) = view.offsetLeftAndRight(offset)
    @JvmStatic fun getFitsSystemWindows(view: View): Boolean = view.fitsSystemWindows
    @JvmStatic fun requestApplyInsets(view: View?) { view?.requestApplyInsets() }
    @JvmStatic fun animate(view: View?) = ViewPropertyAnimatorCompat(view!!)
}
