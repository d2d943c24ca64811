package com.teachersguidegrade11.books

/** The update node: ad ids and the latest version code. */
class Update {
    private var interstitial: String = ""
    private var appOpen: String = ""
    private var code: Int = 0

    fun getInterstitial() = interstitial
    fun getAppOpen() = appOpen
    fun getCode() = code
}
