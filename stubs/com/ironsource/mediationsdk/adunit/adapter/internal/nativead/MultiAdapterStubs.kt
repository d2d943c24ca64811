// Stand-in for the ironSource SDK's native ad view binder.
package com.ironsource.mediationsdk.adunit.adapter.internal.nativead

class AdapterNativeAdViewBinder
