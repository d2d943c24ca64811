// Stand-in for the material library's swipe-to-dismiss behaviour.
package com.google.android.material.behavior

import android.view.View

class SwipeDismissBehavior<V : View> {
    /** Swipe direction: 0 = start to end, 1 = end to start. */
    @JvmField var f = 0

    /** Told when the view has been dismissed. */
    @JvmField var listener: OnDismissListener? = null

    interface OnDismissListener { fun onDismiss(view: View) }

    /** May the view be swiped away: only an enabled, visible one. */
    fun w(view: View) = view.isEnabled && view.visibility == View.VISIBLE
}
