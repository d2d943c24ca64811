// Stand-in for the accessibility library's view command contract.
package accessibility

import android.view.View

interface ViewCommand {
    /** Dismisses the view; true when handled. */
    fun onViewDismiss(view: View): Boolean
}
