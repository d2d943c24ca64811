// Stand-in for the ad SDK's impression data.
package com.appodeal.ads.modules.common.internal.adunit

class ImpressionLevelData(@JvmField val revenue: Double = 0.0, @JvmField val network: String? = null)
