// Stand-in for the ads SDK's mediation API (outside code).
package com.google.android.gms.ads.mediation

import com.google.android.gms.ads.AdError

interface MediationAdLoadCallback<A, C> {
    fun onSuccess(ad: A): C
    fun onFailure(error: AdError)
    fun onFailure(message: String)
}

interface MediationRewardedAd

open class UnifiedNativeAdMapper
