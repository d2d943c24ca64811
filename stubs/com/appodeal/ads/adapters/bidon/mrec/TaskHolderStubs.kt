// Stand-in for the ad SDK's bidon mrec adapter ad: b holds its mraid loader.
package com.appodeal.ads.adapters.bidon.mrec

class a_2(@JvmField val b: Any?) : com.appodeal.ads.unified.UnifiedAd
