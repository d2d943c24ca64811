// Stand-in for the ironSource SDK's native ad smash listener.
package com.ironsource.mediationsdk.ads.nativead.interfaces

interface NativeAdSmashListener
