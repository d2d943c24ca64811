// Stand-in for the ad SDK's loaded vast ad.
package com.appodeal.ads.adapters.iab.vast.unified

class c_2
