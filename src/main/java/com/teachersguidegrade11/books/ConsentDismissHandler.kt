package com.teachersguidegrade11.books

import android.util.Log
import consent.FormError

/** Hears the consent form close, or the error when it could not be shown; errors are also kept in the static list. */
class ConsentDismissHandler {
    @JvmField var dismissed = false

    fun onConsentFormDismissed(error: FormError?) {
        dismissed = true
        onDismissed(error)
    }

    companion object {
        /** The errors reported so far, oldest first. */
        @JvmField val errors = ArrayList<FormError>()

        fun onDismissed(error: FormError?) {
            if (error == null) return
            errors.add(error)
            Log.w("Consent", "${error.message} (code ${error.code})")
        }
    }
}
