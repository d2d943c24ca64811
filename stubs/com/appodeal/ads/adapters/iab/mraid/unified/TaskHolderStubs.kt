// Stand-in for the ad SDK's mraid loaders: each keeps the loads it is handed.
package com.appodeal.ads.adapters.iab.mraid.unified

import android.content.Context
import com.appodeal.ads.unified.*

class f_2

class a_2 {
    @JvmField val loads = ArrayList<List<Any>>()
    fun j(c: Context, p: UnifiedBannerParams, ad: f_2, cb: UnifiedBannerCallback) { loads.add(listOf(c, p, ad, cb)) }
}

class j {
    @JvmField val loads = ArrayList<List<Any>>()
    fun g(c: Context, p: UnifiedInterstitialParams, ad: f_2, cb: UnifiedInterstitialCallback) { loads.add(listOf(c, p, ad, cb)) }
    fun g(c: Context, p: UnifiedRewardedParams, ad: f_2, cb: UnifiedRewardedCallback) { loads.add(listOf(c, p, ad, cb)) }
}

class k_2 {
    @JvmField val loads = ArrayList<List<Any>>()
    fun h(c: Context, p: UnifiedMrecParams, ad: f_2, cb: UnifiedMrecCallback) { loads.add(listOf(c, p, ad, cb)) }
}
