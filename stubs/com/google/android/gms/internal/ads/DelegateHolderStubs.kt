// Stand-in for the SDKs' device record, request parameters, value sink and write repository.
package com.google.android.gms.internal.ads

import errors.RequestError

class h1_2(b: Byte, n: Int) {
    var d = 0
    var f = 0
    var e: String? = null
}

class v0_2(@JvmField val d: Boolean)

object sl {
    /** The value last handed over. */
    @JvmStatic var last: Any? = null
    @JvmStatic fun v(x: Any?) { last = x }
}

/** Keeps what it is told: the reports, the paths named by h and the events dispatched by f. */
class s00(@JvmField val m: Any?, @JvmField val c: Any?) {
    val log = ArrayList<String>()
    val events = ArrayList<Any?>()
    fun h(path: String) { log += "h $path" }
    fun f(events: List<*>) { this.events.addAll(events) }

    companion object {
        @JvmStatic fun a(repo: s00, msg: String, path: String, error: RequestError?) {
            repo.log += "$msg $path" + (error?.let { " failed: ${it.code} ${it.message}" } ?: "")
        }
    }
}
