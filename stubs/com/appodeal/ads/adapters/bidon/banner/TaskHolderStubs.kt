// Stand-in for the ad SDK's bidon banner adapter ad: b holds its mraid loader.
package com.appodeal.ads.adapters.bidon.banner

class b_2(@JvmField val b: Any?) : com.appodeal.ads.unified.UnifiedAd
