// Stand-in for the UI library's action-mode callback contract.
package actions

import android.view.MenuItem
import menus.MenuHandle
import modes.ActionModeHandle

interface ActionModeCallback {
    fun onCreateMode(mode: ActionModeHandle?, menu: MenuHandle?): Boolean
    fun onItemClicked(mode: ActionModeHandle?, item: MenuItem?): Boolean
    fun onPrepareMode(mode: ActionModeHandle?, menu: MenuHandle?): Boolean
    fun onDestroyMode(mode: ActionModeHandle?)
}
