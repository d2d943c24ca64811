// Stand-in for an SDK helper: impression data from an auction result.
package io.sentry.config

import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import io.bidmachine.AuctionResult

object a_2 {
    @JvmStatic fun c(result: AuctionResult) = ImpressionLevelData(result.price, result.network)
}
