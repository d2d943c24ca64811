// Stand-in for the Bidon AppLovin adapter's banner parameters.
package org.bidon.applovin

import android.content.Context

class AdUnit(@JvmField val adUnitId: String)

class c_2(@JvmField val a: Context, @JvmField val c: AdUnit)
