// Stand-in for the BidMachine SDK's banner view and listener.
package io.bidmachine.banner

import android.content.Context
import io.bidmachine.AdView
import io.bidmachine.f2_2
import io.bidmachine.utils.BMError

/**
 * Lacks load and setListener, unlike BidMachine's BannerView.
 */
class BannerView(context: Context) : AdView(context), f2_2

interface BannerListener {
    fun onAdLoaded(ad: f2_2)
    fun onAdLoadFailed(ad: f2_2, e: BMError)
    fun onAdShowFailed(ad: f2_2, e: BMError)
    fun onAdImpression(ad: f2_2)
    fun onAdClicked(ad: f2_2)
    fun onAdExpired(ad: f2_2)
}
