// Stand-in for the ad SDK's logging extensions.
package com.appodeal.ads.ext

import com.appodeal.ads.g3_2
import com.appodeal.ads.utils.Log

fun logInternal(tag: String, message: String) = Log.debug(tag, "Internal", message)

fun setLogEnable(enabled: Boolean) {
    Log.level = if (enabled) g3_2.e ?: Log.LogLevel.debug else Log.LogLevel.none
}
