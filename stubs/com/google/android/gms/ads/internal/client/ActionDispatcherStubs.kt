// Stand-in for the ads SDK's flag store (outside code): with no server config a flag reads its default.
package com.google.android.gms.ads.internal.client

import com.google.android.gms.internal.ads.hd_2

class zzba {
    fun a(flag: hd_2): Any = flag.b

    companion object {
        private val shared = zzba()
        @JvmStatic fun zzc(): zzba = shared
    }
}
