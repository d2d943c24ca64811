// Stand-in for the ad SDK's visibility tracker listener.
package com.appodeal.ads.utils

interface l_2 {
    fun a()
    fun b()
}
