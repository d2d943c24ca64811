// Stand-in for the ad SDK's unified ad callbacks (what the host SDK hands an adapter).
package com.appodeal.ads.unified

import android.view.View
import com.appodeal.ads.adapters.iab.utils.a_2
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.networking.LoadingError

interface UnifiedAdCallback {
    fun onAdClicked(adInfo: a_2) {}
    fun onAdLoadFailed(error: LoadingError?) {}
    fun onAdShowFailed() {}
}

interface UnifiedMrecCallback : UnifiedAdCallback {
    fun onAdClicked() {}
    fun onAdExpired() {}
    fun onAdRevenueReceived(data: ImpressionLevelData) {}
    fun onAdLoaded(view: View, data: ImpressionLevelData) {}
}
