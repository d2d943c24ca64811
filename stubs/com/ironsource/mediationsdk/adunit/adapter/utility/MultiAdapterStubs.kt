// Stand-in for the ironSource SDK's ad info.
package com.ironsource.mediationsdk.adunit.adapter.utility

class AdInfo
