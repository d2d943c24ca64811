// Stand-in for the ad SDK's IAB ad-info result and its callback.
package com.appodeal.ads.adapters.iab.utils

class a_2(@JvmField val info: Any? = null)

interface b_2 {
    fun e(result: a_2)
}
