// Stand-in for the ad SDK's application context holder.
package com.appodeal.ads.context

import android.content.Context
import com.appodeal.ads.modules.common.internal.context.ContextProvider

class g_2(private val context: Context) : ContextProvider {
    override fun getApplicationContext(): Context = context.applicationContext ?: context

    companion object {
        /** The shared provider, set once the SDK knows its application. */
        @JvmField var b: ContextProvider? = null
    }
}
