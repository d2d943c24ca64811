/*
 * Defers one of several unrelated tasks to a thread by storing four untyped arguments and an
 * integer selector, then casting them back in run(). The selector is fixed at construction: one
 * constructor always picks 1, another always picks 4, and the general one takes any value. Each
 * branch of run() reads the four fields in its own layout, so the arguments must be stored in the
 * slots and with the types the chosen branch casts them to. No state is shared between instances.
 */
package com.amazon.aps.shared.util

import android.content.Context
import android.graphics.Canvas
import android.view.View
import androidx.lifecycle.b0_2
import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk
import com.appodeal.ads.context.g_2
import com.appodeal.ads.d5_2
import com.appodeal.ads.m5
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.t3_2
import com.appodeal.ads.utils.Log
import com.appodeal.ads.w2_2
import com.appodeal.ads.w4_2
import com.google.android.gms.internal.ads.qq
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import dispatch.DispatchContext
import io.sentry.ILogger
import io.sentry.SentryLevel
import java.util.concurrent.CountDownLatch
import org.bidon.applovin.impl.d_2
import org.bidon.applovin.impl.e_2
import org.json.JSONException
import org.json.JSONObject

/**
 * Runnable whose [kind] selects which of several task bodies [run] executes
 * with the four stored arguments.
 */
class TaskRunnable : Runnable {
    /**
     * Values 0 to 5 each pick their own branch in run(); any other value, negative ones included,
     * reaches the else branch.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(first: qq?, second: g_2?, third: Any?, fourth: DispatchContext?, extra: t3_2?) : super() {
        // The extra argument is not stored; only the four slots below are read later by branch 1.
        kind = 1
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * A mismatch between kind and the stored argument types surfaces here as a ClassCastException,
     * and a null stored where a non-null cast is used throws a NullPointerException.
     */
    override fun run() {
        when (kind) {
            // Forwards the manager and three strings unchanged to the static call; nulls pass
            // through.
            0 -> {
                val thirdString = third as String?
                val fourthString = fourth as String?
                APSNetworkManager.a(first as APSNetworkManager?, second as String?, thirdString, fourthString)
            }
            // Errors thrown while running the request are caught instead of escaping the thread,
            // so the handler reached through the dispatch context learns of the failure.
            1 -> {
                val contextProvider = second as ContextProvider?
                val value = third
                val provider = first as qq
                try {
                    val request = provider.f as w2_2
                    request.d(contextProvider, request.g, value, request.h, request.f)
                } catch (throwable: Throwable) {
                    // Only reached on failure; a null fourth argument would make this cast throw
                    // from inside the catch block.
                    val handler = ((fourth as DispatchContext).callbackHolder as b0_2).d as d5_2
                    Log.log(throwable)
                    // A JSONException is reported as IncorrectAdunit; every other Throwable
                    // becomes InternalError.
                    val error = if (throwable is JSONException) LoadingError.IncorrectAdunit
                    else LoadingError.InternalError
                    (handler.h as w4_2).g.i(handler.e as t3_2?, handler.g as w2_2?, error)
                }
            }
            // Passes the second and third slots to the callback's n method.
            2 -> {
                val callback = first as m5
                callback.a.n(second as t3_2?, third as w2_2?)
            }
            // The latch is counted down in finally, so a thread awaiting it is released whether
            // the draw succeeds or fails; a null canvas throws at the !! and is logged by the
            // catch like any draw error.
            3 -> {
                val view = first as View
                val canvas = second as Canvas?
                val logger = third as ILogger
                val latch = fourth as CountDownLatch
                try {
                    view.draw(canvas!!)
                } catch (throwable: Throwable) {
                    logger.log(SentryLevel.ERROR, "Taking screenshot failed (view.draw).", throwable)
                } finally {
                    latch.countDown()
                }
            }
            // The second and third slots are passed in swapped order relative to their slot
            // numbers, matching the constructor below.
            4 -> {
                val listener = fourth as NativeAdSmashListener?
                val text = second as String?
                IronSourceNativeAdAdapter.a(first as IronSourceNativeAdAdapter?, third as JSONObject?, listener, text)
            }
            // Builds a banner view from the adapter's SDK, the requested size, the ad unit id and
            // the application context, and starts loading only after every listener is attached.
            5 -> {
                val adapter = first as e_2
                val adSize = second as AppLovinAdSize
                val adParams = third as org.bidon.applovin.c_2
                val requestListener = fourth as d_2
                val adUnitId = adParams.c.adUnitId
                val applicationContext: Context = adParams.a.applicationContext
                val sdk: AppLovinSdk = adapter.a
                val view = AppLovinAdView(sdk, adSize, adUnitId, applicationContext)
                // The same holder value serves as both the click and the display listener.
                val listenerHolder = adapter.g
                view.setAdClickListener(listenerHolder.value as org.bidon.applovin.impl.c_2)
                view.setAdDisplayListener(listenerHolder.value as org.bidon.applovin.impl.c_2)
                // The view is saved on the adapter before loadNextAd runs.
                adapter.d = view
                view.setAdLoadListener(requestListener)
                view.loadNextAd()
            }
            else -> {
                // The data and binder are stored on the native ad before its listener is told of
                // the load; with no listener set, nothing is notified.
                val nativeAd = first as LevelPlayNativeAd
                val adapterNativeAdData = second as AdapterNativeAdData
                val nativeAdViewBinder = third as AdapterNativeAdViewBinder
                nativeAd.e = adapterNativeAdData
                nativeAd.f = nativeAdViewBinder
                val listener: LevelPlayNativeAdListener? = nativeAd.c
                listener?.onAdLoaded(nativeAd, fourth as AdInfo?)
            }
        }
    }

    constructor(first: IronSourceNativeAdAdapter?, third: JSONObject?, fourth: NativeAdSmashListener?, second: String?) : super() {
        kind = 4
        this.first = first
        this.third = third
        this.fourth = fourth
        this.second = second
    }

    /**
     * Lets a caller choose any kind, so this constructor is the way to create the branches that
     * have no dedicated constructor.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) : super() {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }
}
