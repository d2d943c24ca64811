// Stand-in for the ad SDK's mraid ad holder: d keeps what the ad was handed (its callback or lookup).
package com.appodeal.ads.adapters.iab.mraid.unified

open class d_2(@JvmField var d: Any? = null)
