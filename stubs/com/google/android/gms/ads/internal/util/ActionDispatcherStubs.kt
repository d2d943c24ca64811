// Stand-in for the ads SDK's internal logger (outside code).
package com.google.android.gms.ads.internal.util

object zze {
    @JvmStatic fun zza(msg: String) { android.util.Log.d("Ads", msg) }
}
