// Stand-in for the ad SDK's logger: writes to the platform log.
package com.appodeal.ads.utils

object Log {
    enum class LogLevel { none, debug, verbose }

    @JvmField var level: LogLevel = LogLevel.none

    @JvmStatic fun log(tag: String, event: String, message: String) = android.util.Log.i("Appodeal", "[$tag] $event: $message")
    @JvmStatic fun debug(tag: String, event: String, message: String) = android.util.Log.d("Appodeal", "[$tag] $event: $message")
    @JvmStatic fun log(throwable: Throwable) = android.util.Log.e("Appodeal", throwable.toString(), throwable)
}
