// Stand-in for the AppLovin SDK: keeps the ad views that asked it for an ad.
package com.applovin.sdk

class AppLovinSdk {
    @JvmField val loads = ArrayList<Any>()
}

class AppLovinAdSize
