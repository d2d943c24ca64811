// Stand-in for the compat library's window-insets listener contract.
package compat

import android.view.View
import androidx.core.view.WindowInsetsCompat

interface InsetsListener {
    fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat
}
