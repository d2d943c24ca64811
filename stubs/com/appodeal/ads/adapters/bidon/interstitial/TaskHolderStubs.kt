// Stand-in for the ad SDK's bidon interstitial adapter ad: b holds its mraid loader.
package com.appodeal.ads.adapters.bidon.interstitial

class a_2(@JvmField val b: Any?) : com.appodeal.ads.unified.UnifiedAd
