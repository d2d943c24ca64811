// Stand-in for the BidMachine SDK's ad view, its auction result and ad marker.
package io.bidmachine

import android.content.Context
import android.view.View

class AuctionResult(@JvmField val price: Double, @JvmField val network: String)

open class AdView(context: Context) : View(context) {
    lateinit var auctionResult: AuctionResult
}

interface f2_2
