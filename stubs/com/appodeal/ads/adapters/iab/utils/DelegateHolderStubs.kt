// Stand-in for the consent SDK's library-version record.
package com.appodeal.ads.adapters.iab.utils

class c_2 {
    var a: String? = null
}
