// Stand-in for the ad SDK's core state: location, settings, regulation and service start-up (keeps what it is handed).
package com.appodeal.ads

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.appodeal.ads.utils.Log
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

interface LocationData {
    fun getDeviceLocation(): Location?
    fun getDeviceLocationType(): Int?
    fun obtainLatitude(): Float?
    fun obtainLongitude(): Float?
    fun obtainLocation(): Location?
}

interface RestrictedData {
    fun canSendLocation(): Boolean
    fun canSendLocationType(): Boolean
}

/** The service starter: keeps the context and the "init" list it is handed. */
class ApdServiceRegistry {
    @JvmField var context: Context? = null
    @JvmField var init: JSONArray? = null

    fun initialize(context: Context, init: JSONArray?) {
        this.context = context
        this.init = init
    }

    companion object {
        private val instance = ApdServiceRegistry()
        @JvmStatic fun getInstance() = instance
    }
}

/** The for-kids state. */
object b3_2 {
    @JvmField var d = false
    @JvmStatic fun f() = d
}

object d6_2 {
    @JvmField var i = WeakReference<LocationManager>(null)
}

object g3_2 {
    @JvmField var e: Log.LogLevel? = null
    @JvmField var d = false
    @JvmStatic fun d() = Log.log("SDK", "ForKids", "changed to ${b3_2.f()}")
}

object m6_2 {
    @JvmField val z = Z()

    class Z {
        fun a(message: String) = Log.debug("SDK", "Log", message)
    }
}

/** b.a.g: when set, no location lookup happens. */
object p1_2 {
    @JvmField val b = B()

    class B {
        @JvmField val a = A()
    }

    class A {
        @JvmField val g = AtomicBoolean()
    }
}

/** The settings loader: g() parses the held settings text (null = none). */
class u_2 {
    @JvmField var source: String? = null

    suspend fun g(): Result<JSONObject?> = runCatching { source?.let { JSONObject(it) } }

    companion object {
        @JvmField val a_5 = u_2()
    }
}

/** f, g: the fallback latitude and longitude. */
class v4_2 {
    @JvmField var f: Float? = null
    @JvmField var g: Float? = null

    companion object {
        private val shared = v4_2()
        @JvmStatic fun a() = shared
    }
}

/** The regulator state: h the fields not to collect, g every such field. */
object x_2 {
    private val regulator = com.appodeal.ads.regulator.w_2()
    @JvmField val h: MutableSet<String> = LinkedHashSet()
    @JvmField val g: Collection<String> = listOf("ifa", "android_id", "ip", "location")
    @JvmStatic fun a(): Any = regulator
}
