// Stand-in for SDK helpers: the reflection library's binary-class view of a loaded class, and impression data from an auction result.
package io.sentry.config

import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import io.bidmachine.AuctionResult
import lookup.BinaryClass

object a_2 {
    /** Only a class compiled from Kotlin (it carries kotlin.Metadata) has one. */
    @JvmStatic fun i(klass: Class<*>): BinaryClass? = if (klass.isAnnotationPresent(Metadata::class.java)) BinaryClass(klass) else null

    @JvmStatic fun c(result: AuctionResult) = ImpressionLevelData(result.price, result.network)
}
