// Stand-in for the ad SDK's regulation state: a_5 gdpr, b ccpa, e consent.
package com.appodeal.ads.regulator

class w_2 {
    @JvmField var a_5 = false
    @JvmField var b = false
    @JvmField var e = false
}
