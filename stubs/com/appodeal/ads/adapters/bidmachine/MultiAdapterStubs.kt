// Stand-in for the ad SDK's BidMachine adapter helpers.
package com.appodeal.ads.adapters.bidmachine

import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.utils.Log
import io.bidmachine.utils.BMError

object BidMachineNetwork {
    @JvmStatic fun printError(callback: UnifiedAdCallback, error: BMError) = Log.log("BidMachine", "error", "${error.code}: ${error.message}")

    @JvmStatic fun mapBidMachineError(error: BMError): LoadingError = when (error.code) {
        BMError.NO_FILL -> LoadingError.NoFill
        BMError.TIMEOUT -> LoadingError.TimeoutError
        BMError.BAD_REQUEST -> LoadingError.IncorrectAdunit
        else -> LoadingError.InternalError
    }
}
