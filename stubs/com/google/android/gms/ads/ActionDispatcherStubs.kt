// Stand-in for the ads SDK's error value (outside code).
package com.google.android.gms.ads

class AdError(val code: Int, val message: String, val domain: String) {
    fun zza() = this // the form handed to the listeners
}
