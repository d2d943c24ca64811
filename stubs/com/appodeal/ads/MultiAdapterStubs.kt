// Stand-in for the ad SDK's load callbacks: each keeps what it is handed.
package com.appodeal.ads

/** The failure target of a request: h = the unit's events, e = the unit, g = the request. */
class d5_2(@JvmField val h: Any?, @JvmField val e: Any?, @JvmField val g: Any?)

class m5(@JvmField val a: Loads) {
    class Loads {
        @JvmField val queued = ArrayList<Pair<t3_2?, w2_2?>>()
        fun n(unit: t3_2?, request: w2_2?) { queued.add(unit to request) }
    }
}
