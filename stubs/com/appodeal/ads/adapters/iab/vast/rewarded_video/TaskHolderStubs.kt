// Stand-in for the ad SDK's vast rewarded_video ad: a is its loader, which keeps the loads it is handed.
package com.appodeal.ads.adapters.iab.vast.rewarded_video

import android.content.Context
import com.appodeal.ads.adapters.iab.vast.unified.c_2
import com.appodeal.ads.unified.*

class a_2 : UnifiedAd {
    @JvmField val a = Loader()

    class Loader {
        @JvmField val loads = ArrayList<List<Any>>()
        fun g(c: Context, p: UnifiedRewardedParams, ad: c_2, cb: UnifiedRewardedCallback) { loads.add(listOf(c, p, ad, cb)) }
    }
}
