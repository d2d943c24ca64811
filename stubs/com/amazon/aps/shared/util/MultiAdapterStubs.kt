// Stand-in for the APS SDK's network manager: keeps each request it is handed (no network here).
package com.amazon.aps.shared.util

class APSNetworkManager {
    @JvmField val requests = ArrayList<List<String?>>()

    companion object {
        @JvmStatic fun a(manager: APSNetworkManager?, url: String?, body: String?, header: String?) {
            manager!!.requests.add(listOf(url, body, header))
        }
    }
}
