// Stand-in for the ads SDK's error value (outside code).
package com.google.android.gms.ads

data class AdError(val code: Int, val message: String, val domain: String) {
    fun zza(): AdError = copy() // the form handed over the binder
}
