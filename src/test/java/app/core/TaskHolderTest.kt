/*
 * Robolectric tests for TaskHolder, whose constructors each wrap a different job: location lookup,
 * lifecycle posting, view-model caching, work requests, mask lists, constraint measuring, glyph
 * checks, ad settings, an event queue, list copying, image header probing, ad loading, logging,
 * providers, flow folding and span deletion. Each test builds a holder with the matching
 * constructor, drives it and checks results through its primary, secondary and tertiary fields or
 * through shadows of system services. Some tests change static fields and put some of them back at
 * the end.
 */
package app.core

import android.location.*
import android.os.*
import android.text.*
import android.view.KeyEvent
import androidx.lifecycle.*
import com.appodeal.ads.*
import com.appodeal.ads.adapters.iab.mraid.unified.f_2
import com.appodeal.ads.adapters.iab.mraid.unified.j
import com.appodeal.ads.context.g_2
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.regulator.w_2
import com.appodeal.ads.services.stack_analytics.event_service.*
import com.appodeal.ads.unified.*
import com.appodeal.ads.utils.Log
import com.appodeal.ads.utils.session.o_2
import com.bumptech.glide.load.ImageHeaderParser.ImageType.*
import com.google.android.gms.internal.ads.*
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.awt.image.BufferedImage
import java.io.*
import java.nio.*
import javax.imageio.ImageIO

/**
 * Two distinct model subclasses, so the test can tell which class a store key holds.
 */
class Vm : x0()
class Vm2 : x0()
/**
 * An empty class, used only so its name can appear in the work request.
 */
class Worker

@RunWith(RobolectricTestRunner::class)
class TaskHolderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test fun location() {
        // A cached last location is used first: with location allowed the type is 1 and the
        // coordinates come back as floats.
        TaskHolder.lastLocation = loc("gps", 10.5, 20.25)
        val h = TaskHolder(null, rd(true))
        eq(l(1, 10.5f, 20.25f), l(h.getDeviceLocationType(), h.obtainLatitude(), h.obtainLongitude()))
        // obtainLocation builds a new Location with provider "unknown" that keeps the cached
        // coordinates.
        h.obtainLocation()!!.let { eq(l("unknown", 10.5, 20.25), l(it.provider, it.latitude, it.longitude)) }
        // When location is not allowed, getDeviceLocation, obtainLatitude and obtainLocation all
        // return null.
        TaskHolder(null, rd(false)).let { eq(l(null, null, null), l(it.getDeviceLocation(), it.obtainLatitude(), it.obtainLocation())) }
        TaskHolder.lastLocation = null
        // With no cached location, the coordinates come from the values set on v4_2.a() and the
        // type becomes 0.
        v4_2.a().f = 1.5f; v4_2.a().g = 2.5f
        TaskHolder(null, rd(true)).let { eq(l(0, 1.5f, 2.5f), l(it.getDeviceLocationType(), it.obtainLatitude(), it.obtainLongitude())) }
        val lm = app.getSystemService(LocationManager::class.java)!!; val best = lm.getBestProvider(Criteria(), false)!!
        shadowOf(lm).simulateLocation(loc(best, 3.0, 4.0))
        // A simulated fix exists, but without the fine location permission getDeviceLocation
        // returns null.
        assertNull(TaskHolder(app, rd(true)).getDeviceLocation())
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        // After the grant the fix is returned and is also stored in lastLocation, which the
        // longitude check reads.
        eq(l(3.0, 4.0), TaskHolder(app, rd(true)).getDeviceLocation()!!.let { l(it.latitude, TaskHolder.lastLocation!!.longitude) })
        // With p1_2.b.a.g set, a later fix at 5,6 does not replace the 3,4 result; the flag is
        // cleared again afterwards.
        p1_2.b.a.g.set(true); shadowOf(lm).simulateLocation(loc(best, 5.0, 6.0))
        eq(3.0, TaskHolder(app, rd(true)).getDeviceLocation()!!.latitude); p1_2.b.a.g.set(false)
    }

    @Test fun lifecycle() {
        val h = TaskHolder(object : androidx.lifecycle.w_2 {})
        // events is the list on the primary that the assertions read.
        val events = (h.primary as y_2).events
        // Nothing is delivered when ON_CREATE is posted; the next post delivers it, and ON_START
        // itself waits until the main looper is idled.
        h.postLifecycleEvent(n_2.ON_CREATE); eq(0, events.size)
        h.postLifecycleEvent(n_2.ON_START); eq(l(n_2.ON_CREATE), events)
        shadowOf(Looper.getMainLooper()).idle()
        eq(l(n_2.ON_CREATE, n_2.ON_START), events)
    }

    @Test fun viewModels() {
        // reused records each model passed to the second argument's a(x0) callback.
        val store = c1_2(); val reused = ArrayList<x0>()
        val h = TaskHolder(store, object : a1_2, b1 { override fun a(m: x0) { reused.add(m) } })
        // The key a model is stored under: the default-key prefix, a colon, then the class's
        // canonical name.
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:app.core.Vm"
        val vm = h.get(Vm::class.java)
        // A second get for the same class returns the stored instance, and a(x0) saw it only once.
        assertSame(vm, h.get(Vm::class.java))
        eq(l(l(vm), vm), l(reused, store.a[key]))
        // Getting Vm2 under Vm's key replaces the stored model and marks the old one cleared.
        eq(l(h.get(Vm2::class.java, key), true), l(store.a[key], vm.cleared))
        class Local : x0()
        // A local class has no canonical name, so no key can be built and get throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { h.get(Local::class.java) }
    }

    @Test fun workRequest() {
        val h = TaskHolder(Worker::class.java); val id = h.primary; val r = h.buildWorkRequest()
        // The built request exposes the holder's primary, a set holding the worker's class name
        // and the OverwritingInputMerger class name.
        eq(l(id, setOf("app.core.Worker"), "androidx.work.OverwritingInputMerger"), l(r.a, r.c, r.b.d))
        // After a build the holder moves on: secondary holds a fresh spec and primary a new value,
        // so a second build differs from the first.
        val next = h.secondary as t2.i_2
        assertNotEquals(id, h.primary)
        // The fresh spec takes the new primary as text and the same merger name, with -1 in both
        // j.f and j.g.
        eq(l(h.primary.toString(), r.b.d, -1L, -1L), l(next.a, next.d, next.j.f, next.j.g))
        next.q = true; next.j.d = true
        // Setting q and j.d on the next spec makes the following build fail with the
        // expedited-jobs constraint message.
        eq("Expedited jobs only support network and storage constraints", assertThrows(IllegalArgumentException::class.java) { h.buildWorkRequest() }.message)
    }

    @Test fun masks() {
        // Two pairs of frame lists go in, (p1, op1) and (p2, op2); primary holds the first list of
        // each pair and secondary the second, giving p1, p2, op1, op2.
        val h = TaskHolder(listOf("p1", "p2").map { f3.f_2(f3.f_2.Frames(listOf(it)), f3.f_2.Frames(listOf("o$it"))) })
        eq(l(l("p1"), l("p2"), l("op1"), l("op2")), (h.primary as List<*> + h.secondary as List<*>).map { (it as b3.n_2).a })
    }

    @Test fun constraintMeasuring() {
        val root = z.e_2(); val h = TaskHolder(root); val seen = ArrayList<Any?>()
        // With W set, the first measure hands behaviour 1 both ways; the second widget, the same
        // except without W, hands its raw 3, so W changes the horizontal behaviour.
        val w = widget(3, 1).apply { W = 1.5f; t = intArrayOf(4, 0) }
        // measure fills MeasurePass, calls the callback's b and copies width, height, baseline and
        // the baseline flag back to the widget; it returns true here, where the callback also set
        // measuredNeedsSolverPass.
        assertTrue(h.measure(5, object : c0.f_2 {
            override fun b(w: z.d_2, r: MeasurePass) { seen.addAll(l(r.horizontalBehavior, r.verticalBehavior, r.measureStrategy)); r.measuredWidth = 100; r.measuredHeight = 50; r.measuredBaseline = 12; r.measuredHasBaseline = true; r.measuredNeedsSolverPass = true }
        }, w))
        h.measure(1, object : c0.f_2 { override fun b(w: z.d_2, r: MeasurePass) { seen += r.horizontalBehavior } }, widget(3, 1).apply { t = intArrayOf(4, 0) })
        eq(l(1, 1, 5, 3), seen)
        // secondary is the shared MeasurePass; its strategy reads 0 afterwards, not the 1 passed
        // by the last call.
        eq(l(100, 50, 12, true, 0), l(w.width, w.height, w.baseline, w.E, (h.secondary as MeasurePass).measureStrategy))
        val c = z.e_2().apply { b0 = -5; c0 = 700 }
        // applyMeasuredSize sets width and height, raises the negative b0 to 0, keeps c0, stores 2
        // in root.t0 and counts one layout.
        h.applyMeasuredSize(c, 2, 300, 200)
        eq(l(300, 200, 0, 700, 2, 1), l(c.width, c.height, c.b0, c.c0, root.t0, root.layouts))
        c.q0 += listOf(widget(3, 1), widget(1, 1), widget(1, 3))
        // The (1,1) child is left out while (3,1) and (1,3) are kept in primary, and c.s0.b is
        // set.
        h.collectVisibleChildren(c)
        eq(l(c.q0[0], c.q0[2]), h.primary); assertTrue(c.s0.b)
    }

    @Test fun glyphCheck() {
        val asked = ArrayList<String>()
        // The Paint stub records each string it is asked about and reports a glyph only for "a".
        val h = TaskHolder(qq(), u7.e_2(), e1.c_2(object : android.graphics.Paint() { override fun hasGlyph(s: String) = asked.add(s) && s == "a" }))
        val meta = { c: Int -> e1.n_2(ByteBuffer.allocate(0), 0).also { it.c = c } }
        // A stored c of 2 gives true and 1 gives false without asking Paint, even for "a".
        eq(l(true, false), l(h.isTextRenderable("b", 0, 1, meta(2)), h.isTextRenderable("a", 0, 1, meta(1))))
        val m = meta(0); val n = meta(0)
        // With c at 0 the text between start and end is checked, "a" from "xay" and "b" from
        // "xby", and the answer is cached as 2 or 1; m's cached 2 then answers the third call
        // without asking.
        eq(l(true, false, true), l(h.isTextRenderable("xay", 1, 2, m), h.isTextRenderable("xby", 1, 2, n), h.isTextRenderable("a", 0, 1, m)))
        // Paint was asked only twice, once for each uncached entry.
        eq(l(2, 1, l("a", "b")), l(m.c, n.c, asked))
    }

    @Test fun settings() = runBlocking {
        g_2.b = g_2(app)
        u_2.a_5.source = """{"log":true,"post_bid":true,"for_kids":true,"gdpr":{"do_not_collect":["extra_id"]},"ccpa":{},"consent":false,"init":["stack"]}"""
        // applySettings returns a Result; getOrThrow makes any parse or apply failure fail the
        // test.
        TaskHolder(18).applySettings().getOrThrow()
        val reg = x_2.a() as w_2
        // Checks that "log" gave the verbose level and that the other flags reached their static
        // and regulator fields.
        eq(l(Log.LogLevel.verbose, true, true, true, true, false), l(g3_2.e, g3_2.d, b3_2.d, reg.a_5, reg.b, reg.e))
        // The do_not_collect entry is added to x_2.h on top of everything in x_2.g.
        eq(x_2.g.toSet() + "extra_id", x_2.h.toSet())
        assertTrue((o_2.b as o_2.Settings).applied!!.getBoolean("post_bid"))
        eq("[\"stack\"]", "${ApdServiceRegistry.getInstance().init}")
        // With no source set, applying still succeeds and leaves reg.e as it was set here.
        u_2.a_5.source = null; reg.e = true
        TaskHolder(18).applySettings().getOrThrow(); assertTrue(reg.e)
        u_2.a_5.source = "{bad"
        // Malformed JSON comes back as a failed Result rather than being thrown.
        assertTrue(TaskHolder(18).applySettings().isFailure)
    }

    @Test fun eventStore() {
        com.bumptech.glide.c_2.b = true
        val h = TaskHolder(20)
        // primary is the pending queue; two events are queued by hand before any database exists.
        val queue = (h.primary as ArrayList<Any?>).apply { add(a_2("one")); add(a_2(2)) }
        // With no open database the inserted event is not kept: the queue stays at 2, the flush
        // does nothing and the log shows id -1.
        h.insertEvent(a_2("lost")); h.b()
        assertFalse(h.isDatabaseOpen()); eq(2, queue.size)
        val db = EventsOpenHelper(app).writableDatabase
        // Once tertiary holds an open database, b() writes each queued event and empties the
        // queue.
        h.tertiary = db; h.b(); eq(0, queue.size)
        db.rawQuery("SELECT data FROM events", null).use {
            // Events are stored as Java-serialized blobs; the first row deserializes back to
            // "one".
            assertTrue(it.moveToFirst()); eq(l(2, "one"), l(it.count, ObjectInputStream(ByteArrayInputStream(it.getBlob(0))).readObject()))
        }
        // The failed insert logs id -1 and the two flushed rows get ids 1 and 2, in queue order.
        eq(l("insert - id: -1", "insert - id: 1", "insert - id: 2"), ShadowLog.getLogsForTag("StackAnalytics").map { it.msg.substringAfter("] ") })
        db.close()
    }

    @Test fun listCopy() {
        val h = TaskHolder(21).apply { (primary as ArrayList<Any?>).addAll(l(1, 2)); (secondary as ArrayList<Any?>).add("a") }
        // The copy has its own primary list: adding 3 leaves the original at 1, 2, and its
        // tertiary starts as an empty list.
        val c = h.copy().apply { (primary as ArrayList<Any?>).add(3) }
        eq(l(l(1, 2, 3), l("a"), listOf<Any>(), l(1, 2)), l(c.primary, c.secondary, c.tertiary, h.primary))
    }

    @Test fun imageProbing() {
        // png is a 3 by 2 image written by ImageIO; jpeg is a JPEG with an EXIF block inserted
        // after its first two bytes.
        val png = image("png"); val jpeg = exifJpeg(); val pool = oe0()
        val parsers = listOf(t3.SignatureParser(), t3.SignatureParser())
        // The ByteBuffer form reads orientation 6 and type JPEG from the header.
        TaskHolder(ByteBuffer.wrap(jpeg), parsers, pool, 9).let { eq(l(6, JPEG), l(it.getOrientation(), it.getImageType())) }
        val p9 = TaskHolder(ByteBuffer.wrap(png), parsers, pool, 9)
        // A PNG carries no EXIF orientation, so -1 comes back, and decoding gives the 3-pixel
        // width.
        eq(l(-1, PNG, 3), l(p9.getOrientation(), p9.getImageType(), p9.decodeBitmap(null)!!.width))
        // Bytes that no parser recognises give UNKNOWN.
        eq(UNKNOWN, TaskHolder(ByteBuffer.wrap("text".toByteArray()), parsers, pool, 9).getImageType())
        // The stream form is asked for type and orientation in the reverse order, and both still
        // come from the one stream.
        val k10 = TaskHolder(be.a_2(ByteArrayInputStream(jpeg)), parsers, pool)
        eq(l(JPEG, 6), l(k10.getImageType(), k10.getOrientation()))
        k10.close(); ((k10.primary as com.bumptech.glide.load.data.i_2).d as c4.x_2).let { eq(it.c.size, it.e) }
        val f = File.createTempFile("img", ".png").apply { writeBytes(png) }
        // The file-descriptor form reads the temp PNG opened read-only.
        val k11 = TaskHolder(ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY), parsers, pool)
        eq(l(PNG, -1, 3), l(k11.getImageType(), k11.getOrientation(), k11.decodeBitmap(null)!!.width))
    }

    @Test fun adLoading() {
        val cb = Cb(); val p = Params(); val ad = f_2(); val mraid = j()
        TaskHolder(com.appodeal.ads.adapters.bidon.interstitial.a_2(mraid), p, cb, 13).loadAd(app, ad)
        // loadAd on case 13 reaches mraid once, with context, params, ad and callback in that
        // order.
        eq(l(l(app, p, ad, cb)), mraid.loads)
        val vast = com.appodeal.ads.adapters.iab.vast.rewarded_video.a_2(); val v = com.appodeal.ads.adapters.iab.vast.unified.c_2()
        // Case 30 forwards loadAd to vast.a; case 14 hands the error to the callback's
        // onAdLoadFailed.
        TaskHolder(vast, p, cb, 30).loadAd(app, v); TaskHolder(vast, p, cb, 14).notifyLoadFailed(LoadingError.NoFill)
        eq(l(l(app, p, v, cb)), vast.a.loads)
        eq(l(LoadingError.NoFill), cb.errors)
    }

    @Test fun visibility() {
        // With these arguments, a() then b() record "shown" then "trackingFinished" on unit.g.
        val unit = w4_2(); TaskHolder(unit, a0_2(), w5_2(), 30).apply { a(); b() }
        eq(l("shown", "trackingFinished"), unit.g.events)
    }

    @Test fun logger() {
        val h = TaskHolder(b9.a_2(1), "Tag", "P", 0)
        val off = TaskHolder(b9.a_2(0), "Tag", null, 0)
        // Format arguments are applied only when given, so a bare "100%" stays intact, and "P - "
        // is put in front when a prefix exists.
        eq(l("P - a=5", "P - 100%", "a=5"), l(h.formatMessage("a=%d", 5), h.formatMessage("100%"), off.formatMessage("a=%d", 5)))
        // Only the first holder writes: info as priority 4, the error as 6 with its argument
        // formatted, and the throwable as 4 with the trace appended; off writes nothing.
        h.logInfo("hi"); h.logError("bad %d", null, 7); h.logThrowable("t", Exception("x")); off.logError("off", null)
        val logs = ShadowLog.getLogsForTag("Tag").map { "${it.type} ${it.msg}" }
        // Each message is cut at the first stack frame line, so only the exception header is
        // compared.
        eq(l("4 P - hi", "6 P - bad 7", "4 P - t\njava.lang.Exception: x"), logs.map { it.substringBefore("\n\tat") })
    }

    @Test fun provider() {
        // h builds a holder from two fixed providers and a module over the given context.
        val t = b8.j(); val h = { c: android.content.Context? -> TaskHolder(provide(t), provide(b8.c_2()), b8.g_2(b8.g_2.Module(c)), 0) }
        (h(app).zza_5() as b8.e_2).let { assertSame(t, it.a); assertSame(app, it.b) }
        // With a null context the module yields null, and zza_5 throws the @Provides null check.
        eq("Cannot return null from a non-@Nullable @Provides method", assertThrows(NullPointerException::class.java) { h(null).zza_5() }.message)
    }

    @Test fun runningFold() {
        // The initial 0 is emitted first, then each running sum: 0+1=1, 1+2=3, 3+3=6.
        eq(l(0, 1, 3, 6), runBlocking { TaskHolder(0, flowOf(1, 2, 3), lc.a_2 { a, v -> a as Int + v as Int }, 0).toList() })
    }

    @Test fun spanDelete() {
        // The span covers XYZ, 2 to 5. Backspace right after it at 5, or forward delete inside it
        // at 3, removes all of XYZ; backspace at its start 2, or with Shift held, leaves the text
        // alone.
        eq(l("abcd", "abcd", "abXYZcd", "abXYZcd"), l(del(5, false), del(3, true), del(2, false), del(5, false, KeyEvent.META_SHIFT_ON)))
    }

    /**
     * Returns the text after one delete key on "abXYZcd" with an e1.u_2 span over XYZ, checking
     * that the returned flag matches whether four characters remain.
     */
    private fun del(cursor: Int, forward: Boolean, meta: Int = 0): String {
        val e = SpannableStringBuilder("abXYZcd")
        e.setSpan(e1.u_2(), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        Selection.setSelection(e, cursor)
        eq(TaskHolder.deleteSpanOnKey(e, KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, meta), forward), e.length == 4)
        return e.toString()
    }

    /**
     * One callback object serves interstitial, MREC and rewarded loads and records each load
     * error.
     */
    class Cb(val errors: MutableList<Any?> = ArrayList()) : UnifiedInterstitialCallback, UnifiedMrecCallback, UnifiedRewardedCallback {
        override fun onAdLoadFailed(error: LoadingError?) { errors.add(error) }
    }
    class Params : UnifiedInterstitialParams, UnifiedRewardedParams
    private fun provide(v: Any) = object : c8.c_2 { override fun zza_5() = v }
    private fun eq(expected: Any?, actual: Any?) = assertEquals(expected, actual)
    private fun l(vararg a: Any?) = a.toList()
    /**
     * The location type is always allowed; location itself follows can.
     */
    private fun rd(can: Boolean) = object : RestrictedData { override fun canSendLocation() = can; override fun canSendLocationType() = true }
    private fun loc(p: String, la: Double, lo: Double) = Location(p).apply { latitude = la; longitude = lo }
    private fun widget(a: Int, b: Int) = z.d_2().apply { p0 = intArrayOf(a, b) }
    /**
     * Encodes a 3 by 2 image in the given ImageIO format.
     */
    private fun image(f: String) = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(3, 2, 1), f, it) }.toByteArray()

    // EXIF orientation 6
    private fun exifJpeg() = image("jpg").let { it.copyOf(2) + "FFE100224578696600004D4D002A00000008000101120003000000010006000000000000".chunked(2).map { h -> h.toInt(16).toByte() } + it.copyOfRange(2, it.size) }
}
