// Stand-in for the ironSource SDK's native ad and its listener.
package com.ironsource.mediationsdk.ads.nativead

import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo

class AdapterNativeAdData

class LevelPlayNativeAd {
    @JvmField var e: AdapterNativeAdData? = null
    @JvmField var f: AdapterNativeAdViewBinder? = null
    @JvmField var c: LevelPlayNativeAdListener? = null
}

interface LevelPlayNativeAdListener {
    fun onAdLoaded(nativeAd: LevelPlayNativeAd, adInfo: AdInfo?)
}
