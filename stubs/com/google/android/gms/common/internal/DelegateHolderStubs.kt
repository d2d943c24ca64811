// Stand-in for the consent SDK's request record.
package com.google.android.gms.common.internal

import app.dispatch.ScreenInfo
import appinfo.AppInfo
import com.google.android.gms.internal.ads.h1_2
import consent.DebugFeature

class g_2 {
    var d: Map<String, String>? = null
    var i: List<DebugFeature>? = null
    var f: String? = null
    var g: String? = null
    var b: Boolean = false
    var a_5: h1_2? = null
    var c: ScreenInfo? = null
    var e: AppInfo? = null
    var h: com.appodeal.ads.adapters.iab.utils.c_2? = null
}
