// Stand-in for the ad SDK's vast interstitial ad: a is its loader, which keeps the loads it is handed.
package com.appodeal.ads.adapters.iab.vast.interstitial

import android.content.Context
import com.appodeal.ads.adapters.iab.vast.unified.c_2
import com.appodeal.ads.unified.*

class a_2 : UnifiedAd {
    @JvmField val a = Loader()

    class Loader {
        @JvmField val loads = ArrayList<List<Any>>()
        fun g(c: Context, p: UnifiedInterstitialParams, ad: c_2, cb: UnifiedInterstitialCallback) { loads.add(listOf(c, p, ad, cb)) }
    }
}
