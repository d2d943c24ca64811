/*
 * Drives ActionDispatcher under Robolectric. Each test builds dispatchers from an integer plus one
 * or two objects, calls one entry point and checks what reached those objects. The same method
 * behaves differently for different integers, as onSuccess and onComplete show. Rec is a recording
 * double that implements many callback interfaces and appends a short tag per call to calls, so
 * most checks compare ordered string lists. Work posted to the main looper is only seen after that
 * looper is idled, and logs are read back through ShadowLog.
 */
package app.dispatch2

import android.app.Activity
import android.media.MediaFormat
import android.os.*
import binding.*
import com.appodeal.ads.adapters.iab.mraid.unified.d_2
import com.appodeal.ads.adapters.iab.utils.a_2
import com.appodeal.ads.services.stack_analytics.event_service.b_2
import com.appodeal.ads.unified.UnifiedAdCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.*
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.ads.*
import com.google.android.gms.tasks.*
import connection.ConnectionState
import events.EventSink
import identity.IdStore
import jobs.JobQueue
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import provision.*
import java.io.*
import java.util.concurrent.Executors
import java.util.function.Consumer
import java.util.zip.*

@RunWith(org.robolectric.RobolectricTestRunner::class)
class ActionDispatcherTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val json = """{"v":"5"}"""

    // The same JSON must parse in three forms: as a bare .json stream, as the only entry of a zip
    // behind a .lottie path with a query string and a text/plain content type, and gzipped behind
    // a .tgs path.
    @Test fun parsePicksFormat() {
        val d = ActionDispatcher(3, null, null)
        assertEquals("5", d.parseComposition(ctx, "https://h/a.json", json.ins(), null, null).v())
        // use closes the ZipOutputStream before the buffer is read, which finishes the entry and
        // writes the archive's central directory.
        val zip = ByteArrayOutputStream().also { ZipOutputStream(it).use { z -> z.putNextEntry(ZipEntry("a.json")); z.write(json.toByteArray()) } }
        assertEquals("5", d.parseComposition(ctx, "x/a.lottie?v=2", zip.toByteArray().inputStream(), "text/plain", null).v())
        val gz = ByteArrayOutputStream().also { GZIPOutputStream(it).use { z -> z.write(json.toByteArray()) } }
        assertEquals("5", d.parseComposition(ctx, "x/a.tgs", gz.toByteArray().inputStream(), null, null).v())
    }

    // With a FileCache and a key, a parse first writes name.json.temp and renames it to name.json
    // only when the content parses. Malformed input leaves just the temp file. A failed rename is
    // logged under DebugLog, and the parsed value is still returned.
    @Test fun parseCachesAndRenames() {
        val dir = File(ctx.cacheDir, "anims")
        val d = ActionDispatcher(3, FileCache(dir), null)
        assertEquals("5", d.parseComposition(ctx, "anim", json.ins(), null, "k").v())
        assertEquals(json, File(dir, "anim.json").readText()); assertFalse(File(dir, "anim.json.temp").exists())
        d.parseComposition(ctx, "bad", "{".ins(), null, "k")
        assertTrue(File(dir, "bad.json.temp").exists()); assertFalse(File(dir, "bad.json").exists())
        // A file inside busy.json makes that path a non-empty directory, so renaming the temp file
        // onto it cannot succeed.
        File(dir, "busy.json/x").apply { parentFile!!.mkdirs(); writeText("") } // rename target is busy
        assertNotNull(d.parseComposition(ctx, "busy", json.ins(), null, "k").value)
        assertTrue(ShadowLog.getLogsForTag("DebugLog").any { it.msg == "Unable to rename cache file $dir/busy.json.temp to $dir/busy.json." })
    }

    @Test fun forwarders() {
        val r = Rec(); ActionDispatcher(0, r, null).run { a(); b() }
        ActionDispatcher(0, null, d_2(r)).e(a_2("i"))
        ActionDispatcher(0, jd1(), ug1()).zza_4(r)
        assertEquals(listOf("1st", "2nd", "e i", "h"), r.calls)
        val src = b_2(); val l = sn0()
        // registerListener passes Rec.b a request holding the source and the number 5, then
        // forwards the result of the future Rec returns to the listener.
        ActionDispatcher(0, src, r).registerListener(l)
        assertSame(src, r.req!!.a); assertEquals(5, r.req!!.b)
        r.future.complete("done"); assertEquals("done", l.a)
        val got = ArrayList<Any>(); val e1 = qb1(); val e2 = v90()
        // With a Handler, postAsync and postCallback deliver their events to the consumer on the
        // main looper, in call order. With a null Handler, the event from postAsync never arrives,
        // so got ends with only e1 and e2.
        ActionDispatcher(0, Handler(Looper.getMainLooper()), Consumer<Any> { got += it }).run { postAsync(e1); postCallback(e2) }
        ActionDispatcher(0, null, Consumer<Any> { got += it }).postAsync(qb1())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(e1, e2), got)
    }

    @Test fun activityJob() {
        val act = act(); val q = JobQueue()
        ActionDispatcher(0, act, "s").c(vk(vk.Holder(q)))
        q.jobs.single().run { assertSame(act, activity); assertEquals("s", arg); assertEquals(act.packageName, packageName) }
        // Given the Application instead of an Activity, c throws ClassCastException, so this form
        // requires an Activity.
        assertThrows(ClassCastException::class.java) { ActionDispatcher(0, ctx, "s").c(vk(vk.Holder(q))) }
    }

    @Test fun appSetId() {
        // Clearing the singleton makes this constructor create it. The store holds the application
        // context even though an activity was passed, and a later dispatcher with another integer
        // reuses it.
        IdStore.instance = null; val d = ActionDispatcher(act(), 0)
        assertSame(IdStore.instance, d.second); assertSame(ctx, IdStore.instance!!.context)
        assertSame(d.second, ActionDispatcher(ctx, 1).second)
        assertEquals((d.first as identity.AppSetClient).getAppSetIdInfo().result, d.getAppSetIdInfo().result)
    }

    // With selector 3, the completed source is removed from the TaskRegistry's pending set and
    // ks0.e is left alone. With selector 0, it is removed from ks0.e instead.
    @Test fun taskCleanup() {
        val s = TaskCompletionSource(); val reg = TaskRegistry().apply { pendingSources += s }; val other = ks0().apply { e += s }
        ActionDispatcher(3, reg, s).onComplete(Task(null))
        assertTrue(reg.pendingSources.isEmpty()); assertEquals(1, other.e.size)
        ActionDispatcher(0, other, s).onComplete(Task(null))
        assertTrue(other.e.isEmpty())
    }

    @Test fun provider() {
        val cfg = ClientConfig()
        val c = ActionDispatcher(0, mod(ctx), ValueSource { cfg }).provide() as ContextClient
        assertSame(ctx, c.context); assertSame(cfg, c.config)
        // A module without a context makes provide throw NullPointerException with this message
        // instead of returning null.
        val e = assertThrows(NullPointerException::class.java) { ActionDispatcher(0, mod(null), ValueSource { cfg }).provide() }
        assertEquals("Cannot return null from a non-@Nullable @Provides method", e.message)
    }

    @Test fun mediationCallbacks() {
        val fm = Rec(); val gl = Rec()
        // With selector 0, results go to the first object. A null mapper returns null and reports
        // "Adapter returned null." to Rec.b. A real mapper reaches z0 and returns a pm holding the
        // second object and 0. A string failure reaches zzf as code 0, the string and "undefined".
        val d = ActionDispatcher(0, fm, gl)
        assertNull(d.onSuccess(null))
        val m = UnifiedNativeAdMapper(); (d.onSuccess(m) as pm).run { assertSame(gl, a); assertEquals(0, b) }
        d.onFailure("x")
        assertEquals(listOf("b Adapter returned null.", "z0", "zzf 0 x undefined"), fm.calls); assertSame(m, fm.ad!!.a)
        val cb = Rec(); val tl = tl(Any()); val d12 = ActionDispatcher(12, cb, tl)
        // With selector 12, onSuccess records zzo, stores the ad in tl.j and returns a pm with 1.
        // An AdError failure calls C, then z, then a. A string failure skips C and uses code 0.
        val ad = object : MediationRewardedAd {}
        (d12.onSuccess(ad) as pm).run { assertSame(cb, a); assertEquals(1, b); assertSame(ad, tl.j) }
        d12.onFailure(AdError(3, "m", "d")); d12.onFailure("x")
        assertEquals(listOf("zzo", "C 3 m d", "z 3 m", "a 3", "z 0 x", "a 0"), cb.calls)
        assertTrue(ShadowLog.getLogsForTag("Ads").any { it.msg == "java.lang.Objectfailed to load mediation ad: ErrorCode = 3. ErrorMessage = m. ErrorDomain = d" })
        // When C throws RemoteException, z and a are skipped, so C is the last record. The
        // exception is logged under Ads rather than thrown to the caller.
        cb.fail = true; d12.onFailure(AdError(4, "n", "d"))
        assertEquals("C 4 n d", cb.calls.last())
        assertTrue(ShadowLog.getLogsForTag("Ads").any { it.throwable is RemoteException })
    }

    @Test fun failuresAreReported() {
        val r = Rec(); val ek = ek()
        ActionDispatcher(0, r, ek).zza_6(); assertEquals(1, ek.released)
        ActionDispatcher(0, r, ConnectionState()).t(ConnectionResult())
        assertEquals(listOf("zzd Unable to obtain a JavascriptEngine.", "zzd Connection failed."), r.calls)
    }

    @Test fun webViewLoaded() {
        val sent = ArrayList<Map<String, String?>>()
        // Selector 18 sends one message: the given map with messageType set to
        // validatorHtmlLoaded.
        ActionDispatcher(18, q60 { sent += it }, mapOf("id" to "42")).zza(true, 0, "a", "b")
        assertEquals(listOf(mapOf("messageType" to "validatorHtmlLoaded", "id" to "42")), sent)
        val r = Rec(); ActionDispatcher(0, df1(), r).zza(true, 0, "a", "b")
        assertEquals(listOf("zzY", "y0"), r.calls)
    }

    @Test fun futureCallbacks() {
        val r = Rec(); val a = im0(); val b = km0()
        ActionDispatcher(19, a, b).run { zzb(r); zza(Throwable()) }
        assertEquals(listOf("S"), r.calls); assertSame(a, r.s!!.first); assertSame(b, r.s!!.second)
        val q = qi1().apply { g = "old"; f.add("x") }; val item = gl0()
        // With c at its default, zzb(null) clears g and puts the item ahead of the existing "x" in
        // f. With c set to 1, the item goes into g instead, and zza then clears g again.
        ActionDispatcher(0, item, q).zzb(null); assertNull(q.g); assertEquals(listOf(item, "x"), q.f.toList())
        q.c = 1; q.f.clear(); ActionDispatcher(0, item, q).zzb(null)
        assertSame(item, q.g)
        ActionDispatcher(0, item, q).zza(Throwable()); assertNull(q.g)
    }

    @Test fun timedRequestStartsOnce() {
        // Two zza_7 calls start the shared state once: d is set, k holds the request and starts
        // stays at 1. Each call still returns its own future, and both take the one result
        // completed on state.c.
        val ex = Executors.newSingleThreadScheduledExecutor(); val state = vc0(ex); val req = zzbvi(); val d = ActionDispatcher(0, fo(state), req)
        val f1 = d.zza_7(); val f2 = d.zza_7()
        assertTrue(state.d); assertSame(req, state.k); assertEquals(1, state.starts); assertNotSame(f1, f2)
        state.c.complete("r")
        assertEquals("r", f1.value); assertEquals("r", f2.value)
        ex.shutdownNow()
    }

    @Test fun dataSources() {
        // Selector 15 returns an lu whose b is the array length, 3, and whose c is the object p21
        // supplies.
        val up = object : h31 {}
        (ActionDispatcher(15, p21 { up }, byteArrayOf(1, 2, 3)).zza() as lu).run { assertEquals(3, b); assertSame(up, c) }
        val act = act()
        // With 25, zza returns an f71 that holds the application context rather than the activity.
        // It copies c and d from the z1_2 into b.b and b.c, and leaves b.a and b.e null and b.d
        // false.
        val x = ActionDispatcher(act, 25); (x.second as z1_2).apply { c = "c"; d = "d" }
        (x.zza() as f71).run { assertSame(ctx, a); assertNull(b.a); assertEquals("c", b.b); assertEquals("d", b.c); assertFalse(b.d); assertNull(b.e) }
    }

    @Test fun mediaCodec() {
        // createMediaCodec starts two threads whose names end with the constructor's integer, 2
        // here; zzl stops them.
        val ad = ActionDispatcher(2).createMediaCodec(pf1(pf1.Codec("avc"), MediaFormat.createVideoFormat("video/avc", 64, 64), null))
        assertEquals("ExoPlayer:MediaCodecAsyncAdapter:2", ad.b.name); assertEquals("ExoPlayer:MediaCodecQueueingThread:2", ad.c.name)
        assertTrue(ad.b.isAlive && ad.c.isAlive)
        ad.zzl()
        assertThrows(Exception::class.java) { ActionDispatcher(7).createMediaCodec(pf1(pf1.Codec("avc"), null, null)) }
        // Every thread named for 7, from the call that failed without a format, must have ended
        // within its two-second join.
        Thread.getAllStackTraces().keys.filter { it.name.endsWith(":7") }.forEach /* zzl quit them */ { it.join(2000); assertFalse(it.isAlive) }
    }

    // v throws NullPointerException when a parse produced no value, so each call through it also
    // asserts that the parse succeeded.
    private fun composition.ParseResult.v() = value!!.getString("v")
    private fun String.ins() = toByteArray().inputStream()
    private fun act() = Robolectric.buildActivity(Activity::class.java).get()
    private fun mod(c: android.content.Context?) = ContextModuleProvider(ContextModuleProvider.Module(c))

    class Rec : fm, gl, `is`, EventSink, UnifiedAdCallback, kd1, uu, uu.N, gs, ix0 {
        val calls = ArrayList<String>(); var fail = false; var ad: xl? = null; var req: sq? = null; var s: Pair<im0, km0>? = null
        val future = concurrent.FutureResult()
        override fun b(msg: String) { calls += "b $msg" }
        override fun z0(ad: xl) { calls += "z0"; this.ad = ad }
        override fun zzf(e: AdError) { calls += "zzf ${e.code} ${e.message} ${e.domain}" }
        override fun zzo() { calls += "zzo" }
        override fun C(e: AdError) { calls += "C ${e.code} ${e.message} ${e.domain}"; if (fail) throw RemoteException() }
        override fun z(code: Int, msg: String?) { calls += "z $code $msg" }
        override fun a(code: Int) { calls += "a $code" }
        override fun zzd(t: Throwable) { calls += "zzd ${t.message}" }
        override fun onPrimaryEvent() { calls += "1st" }
        override fun onSecondaryEvent() { calls += "2nd" }
        override fun onAdClicked(adInfo: a_2) { calls += "e ${adInfo.info}" }
        override fun h(a: jd1, b: ug1) { calls += "h" }
        override fun zzY() { calls += "zzY" }
        override fun zzN() = this
        override fun y0() { calls += "y0" }
        override fun S(a: im0, b: km0) { calls += "S"; s = a to b }
        override fun b(req: sq) = future.also { this.req = req }
        // Runs the task at once on the calling thread, so anything handed to execute has finished
        // when the call returns.
        override fun execute(r: Runnable) = r.run()
    }
}
