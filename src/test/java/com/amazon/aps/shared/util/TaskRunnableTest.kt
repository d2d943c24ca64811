/*
 * Tests TaskRunnable, a Runnable built around one target, its arguments and often an integer,
 * whose run hands those arguments to the target. Each test runs the task on the test thread and
 * checks what a double received: network requests, ad requests and their errors, queued callbacks,
 * a view drawn into a canvas, and native and banner ad loads.
 */
package com.amazon.aps.shared.util

import android.content.*
import android.graphics.*
import android.view.View
import androidx.lifecycle.b0_2
import com.applovin.sdk.*
import com.appodeal.ads.*
import com.appodeal.ads.context.g_2
import com.appodeal.ads.networking.LoadingError.*
import com.google.android.gms.internal.ads.qq
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.mediationsdk.ads.nativead.*
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import dispatch.DispatchContext
import io.sentry.*
import org.bidon.applovin.AdUnit
import org.bidon.applovin.impl.c_2
import org.bidon.applovin.impl.d_2
import org.bidon.applovin.impl.e_2
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test fun networkCall() {
        val m = APSNetworkManager()
        TaskRunnable(m, "u", "b", "h", 0).run()
        assertEquals(listOf(listOf("u", "b", "h")), m.requests)
    }

    @Test fun adRequest() {
        val req = w2_2().apply { h = "h" }
        fun run(config: String, p: g_2?) = w4_2().also {
            req.g = config
            TaskRunnable(qq(req), p, "v", DispatchContext(b0_2(d5_2(it, t3_2(), req))), null).run()
        }
        // A well-formed config with a context raises no events and sends one request whose slots
        // 0, 2 and 3 hold the context, "v" and "h".
        assertTrue(run("{}", g_2(ctx)).g.events.isEmpty())
        assertEquals(listOf(ctx, "v", "h"), req.sent.single().slice(listOf(0, 2, 3)))
        // A malformed config ends with IncorrectAdunit, and a null g_2 ends with InternalError.
        assertEquals(listOf(IncorrectAdunit, InternalError), listOf(run("{", g_2(ctx)), run("{}", null)).map { it.g.lastError })
    }

    @Test fun callback() {
        val m = m5(m5.Loads())
        val pair = t3_2() to w2_2()
        // With 2, run queues the pair on the loads object.
        TaskRunnable(m, pair.first, pair.second, null, 2).run()
        assertEquals(listOf(pair), m.a.queued)
    }

    @Test fun screenshot() {
        val logged = ArrayList<String>()
        val logger = object : ILogger {
            override fun log(l: SentryLevel, m: String, t: Throwable?) { logged += "$l $m" }
        }
        var drawn: Canvas? = null
        val v = object : View(ctx) { override fun onDraw(c: Canvas) { drawn = c } }
        val canvas = Canvas()
        val latches = List(2) { CountDownLatch(1) }
        TaskRunnable(v, canvas, logger, latches[0], 3).run()
        assertSame(canvas, drawn)
        // Without a canvas, drawing fails and is logged at ERROR instead of thrown.
        TaskRunnable(v, null, logger, latches[1], 3).run()
        // Both runs count down their latch, whether or not drawing succeeded.
        assertEquals(listOf("ERROR Taking screenshot failed (view.draw).", 0L, 0L), logged + latches.map { it.count })
    }

    @Test fun nativeAdLoad() {
        val a = IronSourceNativeAdAdapter()
        val json = JSONObject()
        val l = object : NativeAdSmashListener {}
        // Both constructor forms load the same JSON and listener, passing their string as the
        // third value.
        TaskRunnable(a, json, l, "s").run()
        TaskRunnable(a, "t", json, l, 4).run()
        assertEquals(listOf(listOf(json, l, "s"), listOf(json, l, "t")), a.loads)
    }

    @Test fun bannerViewLoad() {
        val sdk = AppLovinSdk()
        val shown = object : c_2 {}
        val loaded = object : d_2 {}
        val impl = e_2(sdk, lazyOf(shown))
        TaskRunnable(impl, AppLovinAdSize(), org.bidon.applovin.c_2(ContextWrapper(ctx), AdUnit("unit")), loaded, 5).run()
        val v = impl.d!!
        // run creates a view and loads it once through the SDK. The view gets the ad unit id and
        // the base context rather than the ContextWrapper, and the shown listener serves as both
        // the click and the display listener.
        assertEquals(listOf(v, "unit", ctx, shown, shown, loaded),
            listOf(sdk.loads.single(), v.adUnitId, v.context, v.clickListener, v.displayListener, v.loadListener))
    }

    @Test fun nativeAdLoaded() {
        val args = listOf(AdapterNativeAdData(), AdapterNativeAdViewBinder(), AdInfo())
        var seen: List<Any?>? = null
        val ad = LevelPlayNativeAd()
        ad.c = object : LevelPlayNativeAdListener {
            override fun onAdLoaded(n: LevelPlayNativeAd, i: AdInfo?) { seen = listOf(n.e, n.f, i) }
        }
        // The data and binder must already be stored on the ad when the listener runs, since the
        // listener reads them from the ad.
        TaskRunnable(ad, args[0], args[1], args[2], 6).run()
        assertEquals(args, seen)
    }
}
