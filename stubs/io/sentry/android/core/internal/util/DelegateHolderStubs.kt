// Stand-in for the error-reporting SDK's connectivity checker.
package io.sentry.android.core.internal.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import io.sentry.ILogger
import io.sentry.SentryLevel

enum class c_2 { CONNECTED, NOT_CONNECTED, NO_PERMISSION, UNKNOWN }

object d_2 {
    @JvmStatic fun a(ctx: Context, logger: ILogger): c_2 {
        if (ctx.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            logger.log(SentryLevel.INFO, "No permission (ACCESS_NETWORK_STATE) to check network status.", null)
            return c_2.NO_PERMISSION
        }
        val manager = ctx.getSystemService(ConnectivityManager::class.java) ?: return c_2.UNKNOWN
        val info = manager.activeNetworkInfo ?: return c_2.NOT_CONNECTED
        return if (info.isConnected) c_2.CONNECTED else c_2.NOT_CONNECTED
    }
}
