// Stand-in for androidx.fragment: hands on to the platform's fragments and dialog fragments.
package androidx.fragment.app

import android.app.Dialog
import android.app.FragmentManager

open class Fragment : android.app.Fragment()

open class FragmentActivity : android.app.Activity() {
    val supportFragmentManager: FragmentManager get() = fragmentManager
}

/** A dialog fragment: i = may the user cancel it, n = the dialog once shown. */
open class r_2 : android.app.DialogFragment() {
    @JvmField var i = true
    val n: Dialog? get() = dialog

    fun j(fm: FragmentManager, tag: String) {
        isCancelable = i
        show(fm, tag)
    }
}
