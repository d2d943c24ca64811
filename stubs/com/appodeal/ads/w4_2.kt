// Stand-in for the ad SDK's ad-unit plumbing: each part keeps what it is handed so the routing can be seen.
package com.appodeal.ads

import com.appodeal.ads.networking.LoadingError

class a0_2
class w5_2
open class t3_2
open class w2_2 {
    @JvmField var f: Any? = null
    @JvmField var g: Any? = null
    @JvmField var h: Any? = null
    @JvmField val sent = ArrayList<List<Any?>>()

    /** Sends the request: g must be the ad unit's JSON config (JSONException otherwise), and a context is needed. */
    fun d(provider: com.appodeal.ads.modules.common.internal.context.ContextProvider?, g: Any?, value: Any?, h: Any?, f: Any?) {
        val config = org.json.JSONObject(g as String)
        sent.add(listOf(provider!!.getApplicationContext(), config, value, h, f))
    }
}

/** The ad unit's event sink: records each event it is told of. */
class w4_2 {
    @JvmField val g = Events()

    class Events {
        @JvmField val events = ArrayList<String>()
        @JvmField var lastError: LoadingError? = null

        fun i(unit: t3_2?, request: w2_2?, error: LoadingError) { lastError = error; events.add("loadFailed") }
        fun v(ad: a0_2, renderer: w5_2, extra: Any?) { events.add("shown") }
        fun p(ad: a0_2, renderer: w5_2, extra: Any?) { events.add("trackingFinished") }
    }
}
