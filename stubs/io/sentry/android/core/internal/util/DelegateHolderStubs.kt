// Stand-in for the error-reporting SDK's connectivity checker.
package io.sentry.android.core.internal.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import io.sentry.ILogger

enum class c_2 { CONNECTED, NOT_CONNECTED, NO_PERMISSION, UNKNOWN }

object d_2 {
    /** The active network's state; NO_PERMISSION without ACCESS_NETWORK_STATE, UNKNOWN without the service. */
    @JvmStatic fun a(ctx: Context, logger: ILogger): c_2 =
        if (ctx.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) c_2.NO_PERMISSION
        else ctx.getSystemService(ConnectivityManager::class.java)?.let { if (it.activeNetworkInfo?.isConnected == true) c_2.CONNECTED else c_2.NOT_CONNECTED } ?: c_2.UNKNOWN
}
