// Stand-in for the ad SDK's session settings (keeps the settings it is handed).
package com.appodeal.ads.utils.session

import org.json.JSONObject

interface p_2 {
    fun a(settings: JSONObject)
}

object o_2 {
    @JvmField var b: p_2 = Settings()

    class Settings : p_2 {
        @JvmField var applied: JSONObject? = null
        override fun a(settings: JSONObject) { applied = settings }
    }
}
