// Stand-in for the material library's app bar: keeps the last applied insets.
package com.google.android.material.appbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import androidx.core.view.WindowInsetsCompat

class AppBarLayout(context: Context) : LinearLayout(context) {
    @JvmField var i: WindowInsetsCompat? = null
    /** The status-bar foreground, drawn over the top inset. */
    @JvmField var w: Drawable? = null
    val topInset: Int get() = i?.top ?: 0
}
