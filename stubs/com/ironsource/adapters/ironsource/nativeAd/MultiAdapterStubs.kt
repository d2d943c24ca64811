// Stand-in for the ironSource native ad adapter: keeps each load it is handed (no ad server here).
package com.ironsource.adapters.ironsource.nativeAd

import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import org.json.JSONObject

class IronSourceNativeAdAdapter {
    @JvmField val loads = ArrayList<List<Any?>>()

    companion object {
        @JvmStatic fun a(adapter: IronSourceNativeAdAdapter?, config: JSONObject?, listener: NativeAdSmashListener?, placement: String?) {
            adapter!!.loads.add(listOf(config, listener, placement))
        }
    }
}
