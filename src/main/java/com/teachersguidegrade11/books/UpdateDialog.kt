/*
 * Builds the update prompt, whose one button opens this app's store page through a market URI
 * built from the package name.
 */
package com.teachersguidegrade11.books

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.r_2

/** Tells that a new version is out; Update opens the app's store page. */
class UpdateDialog : r_2() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Read once and captured by the button handler, which starts the store intent from it.
        val activity = activity
        return AlertDialog.Builder(activity).setTitle(R.string.update_title).setMessage(R.string.update_message)
            .setPositiveButton(R.string.update) { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
            }.create()
    }
}
