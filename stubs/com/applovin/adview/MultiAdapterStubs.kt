// Stand-in for the AppLovin SDK's banner view: keeps its listeners and hands its load to the SDK.
package com.applovin.adview

import android.content.Context
import android.view.View
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk
import org.bidon.applovin.impl.c_2
import org.bidon.applovin.impl.d_2

class AppLovinAdView(@JvmField val sdk: AppLovinSdk, size: AppLovinAdSize, @JvmField val adUnitId: String, context: Context) : View(context) {
    @JvmField var clickListener: c_2? = null
    @JvmField var displayListener: c_2? = null
    @JvmField var loadListener: d_2? = null

    fun setAdClickListener(listener: c_2) { clickListener = listener }
    fun setAdDisplayListener(listener: c_2) { displayListener = listener }
    fun setAdLoadListener(listener: d_2) { loadListener = listener }
    fun loadNextAd() { sdk.loads.add(this) }
}
