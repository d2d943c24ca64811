// Stand-in for the ad SDK's context provider.
package com.appodeal.ads.modules.common.internal.context

import android.content.Context

interface ContextProvider {
    fun getApplicationContext(): Context
}
