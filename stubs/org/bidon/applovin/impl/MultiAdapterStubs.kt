// Stand-in for the Bidon AppLovin adapter's banner impl and its listeners.
package org.bidon.applovin.impl

import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinSdk

interface c_2

interface d_2

class e_2(@JvmField val a: AppLovinSdk, @JvmField val g: Lazy<Any>) {
    @JvmField var d: AppLovinAdView? = null
}
