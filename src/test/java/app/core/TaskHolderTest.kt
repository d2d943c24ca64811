package app.core

import android.Manifest
import android.graphics.Paint
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.text.Selection
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.KeyEvent
import androidx.lifecycle.*
import com.appodeal.ads.*
import com.appodeal.ads.adapters.iab.mraid.unified.f_2
import com.appodeal.ads.adapters.iab.mraid.unified.j
import com.appodeal.ads.context.g_2
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.regulator.w_2
import com.appodeal.ads.services.stack_analytics.event_service.EventsOpenHelper
import com.appodeal.ads.services.stack_analytics.event_service.a_2
import com.appodeal.ads.unified.*
import com.appodeal.ads.utils.Log
import com.appodeal.ads.utils.session.o_2
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.android.gms.internal.ads.oe0
import com.google.android.gms.internal.ads.qq
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import javax.imageio.ImageIO
import java.awt.image.BufferedImage

class Vm : x0()
class Vm2 : x0()
class Worker

@RunWith(RobolectricTestRunner::class)
class TaskHolderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test fun t1Location() {
        TaskHolder.lastLocation = loc("gps", 10.5, 20.25)
        val h = TaskHolder(null, rd(true))
        assertEquals(listOf(1, 10.5f, 20.25f), listOf(h.getDeviceLocationType(), h.obtainLatitude(), h.obtainLongitude()))
        h.obtainLocation()!!.let { assertEquals(listOf("unknown", 10.5, 20.25), listOf(it.provider, it.latitude, it.longitude)) }
        TaskHolder(null, rd(false)).let { assertEquals(listOf(null, null, null, null), listOf(it.getDeviceLocation(), it.obtainLatitude(), it.obtainLongitude(), it.obtainLocation())) }
        TaskHolder.lastLocation = null
        v4_2.a().f = 1.5f; v4_2.a().g = 2.5f
        TaskHolder(null, rd(true)).let { assertEquals(listOf(0, 1.5f, 2.5f), listOf(it.getDeviceLocationType(), it.obtainLatitude(), it.obtainLongitude())) }
        // With the permission, the best provider's last location is read and shared.
        val lm = app.getSystemService(LocationManager::class.java)!!
        val best = lm.getBestProvider(Criteria(), false)!!
        shadowOf(lm).simulateLocation(loc(best, 3.0, 4.0))
        assertNull(TaskHolder(app, rd(true)).getDeviceLocation())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals(3.0, TaskHolder(app, rd(true)).getDeviceLocation()!!.latitude, 0.0)
        assertEquals(4.0, TaskHolder.lastLocation!!.longitude, 0.0)
        // With the flag set, no lookup happens and the shared location is reused.
        p1_2.b.a.g.set(true)
        shadowOf(lm).simulateLocation(loc(best, 5.0, 6.0))
        assertEquals(3.0, TaskHolder(app, rd(true)).getDeviceLocation()!!.latitude, 0.0)
        p1_2.b.a.g.set(false)
        TaskHolder.lastLocation = null
    }

    @Test fun t2Lifecycle() {
        val h = TaskHolder(object : androidx.lifecycle.w_2 {})
        val events = (h.primary as y_2).events
        h.postLifecycleEvent(n_2.ON_CREATE)
        assertEquals(emptyList<n_2>(), events)
        h.postLifecycleEvent(n_2.ON_START)
        assertEquals(listOf(n_2.ON_CREATE), events)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(n_2.ON_CREATE, n_2.ON_START), events)
    }

    @Test fun t3ViewModels() {
        val store = c1_2()
        val reused = ArrayList<x0>(); val keys = ArrayList<Any?>()
        val h = TaskHolder(store, object : a1_2, b1 {
            override fun a(m: x0) { reused.add(m) }
            override fun <T : x0> t(c: Class<T>, extras: l1.b_2): T { keys.add(extras.a[y0_2.e]); return super.t(c, extras) }
        })
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:app.core.Vm"
        val vm = h.get(Vm::class.java)
        assertSame(vm, h.get(Vm::class.java))
        assertEquals(listOf(vm), reused); assertEquals(listOf(key), keys); assertSame(vm, store.a[key])
        val vm2 = h.get(Vm2::class.java, key)
        assertTrue(vm.cleared); assertSame(vm2, store.a[key])
        class Local : x0()
        assertThrows(IllegalArgumentException::class.java) { h.get(Local::class.java) }
    }

    @Test fun t4WorkRequest() {
        val h = TaskHolder(Worker::class.java)
        val id = h.primary as UUID
        val r = h.buildWorkRequest()
        assertEquals(listOf(id, setOf("app.core.Worker"), "androidx.work.OverwritingInputMerger", id.toString()), listOf(r.a, r.c, r.b.d, r.b.a))
        val next = h.secondary as t2.i_2
        assertNotEquals(id, h.primary); assertEquals(h.primary.toString(), next.a)
        assertEquals(listOf(r.b.d, r.b.c, -1L, -1L), listOf(next.d, next.c, next.j.f, next.j.g))
        next.q = true; next.j.d = true
        assertEquals("Expedited jobs only support network and storage constraints", assertThrows(IllegalArgumentException::class.java) { h.buildWorkRequest() }.message)
    }

    @Test fun t5Masks() {
        val mask = { p: String, o: Double -> f3.f_2(f3.f_2.Frames(listOf(p)), f3.f_2.Frames(listOf(o))) }
        val h = TaskHolder(listOf(mask("p1", 0.5), mask("p2", 1.0)))
        assertEquals(listOf(listOf("p1"), listOf("p2")), (h.primary as List<*>).map { (it as b3.n_2).a })
        assertEquals(listOf(listOf(0.5), listOf(1.0)), (h.secondary as List<*>).map { (it as b3.n_2).a })
    }

    @Test fun t6ConstraintMeasuring() {
        val root = z.e_2()
        val h = TaskHolder(root)
        val seen = ArrayList<Int>()
        val w = widget(3, 1).apply { W = 1.5f; t = intArrayOf(4, 0) }
        assertTrue(h.measure(5, object : c0.f_2 {
            override fun b(w: z.d_2, r: b_2) { seen += listOf(r.a, r.b, r.j); r.e = 100; r.f = 50; r.g = 12; r.h = true; r.i = true }
        }, w))
        h.measure(1, object : c0.f_2 { override fun b(w: z.d_2, r: b_2) { seen += r.a } }, widget(3, 1).apply { t = intArrayOf(4, 0) })
        assertEquals(listOf(1, 1, 5, 3), seen)
        assertEquals(listOf(100, 50, 12, 0), listOf(w.width, w.height, w.baseline, (h.secondary as b_2).j)); assertTrue(w.E)
        val c = z.e_2().apply { b0 = -5; c0 = 700 }
        h.applyMeasuredSize(c, 2, 300, 200)
        assertEquals(listOf(300, 200, 0, 700, 2, 1), listOf(c.width, c.height, c.b0, c.c0, root.t0, root.layouts))
        c.q0 += listOf(widget(3, 1), widget(1, 1), widget(1, 3))
        h.collectVisibleChildren(c)
        assertEquals(listOf(c.q0[0], c.q0[2]), h.primary); assertTrue(c.s0.b)
    }

    @Test fun t7GlyphCheck() {
        val asked = ArrayList<String>()
        val h = TaskHolder(qq(), u7.e_2(), e1.c_2(object : Paint() { override fun hasGlyph(s: String) = asked.add(s) && s == "a" }))
        val meta = { c: Int -> e1.n_2(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putShort(0, 4).putShort(2, 4).putInt(4, 4), 4).also { it.c = c } }
        assertEquals(listOf(true, false), listOf(h.isTextRenderable("b", 0, 1, meta(2)), h.isTextRenderable("a", 0, 1, meta(1))))
        val m = meta(0); val n = meta(0)
        assertEquals(listOf(true, false), listOf(h.isTextRenderable("xay", 1, 2, m), h.isTextRenderable("xby", 1, 2, n)))
        assertEquals(listOf(2, 1, listOf("a", "b")), listOf(m.c, n.c, asked))
        h.isTextRenderable("a", 0, 1, m)
        assertEquals(2, asked.size)
    }

    @Test fun t8Settings() = runBlocking {
        g_2.b = g_2(app)
        u_2.a_5.source = """{"log":true,"post_bid":true,"for_kids":true,"gdpr":{"do_not_collect":["extra_id"]},"ccpa":{},"consent":false,"init":[{"name":"stack"}]}"""
        assertTrue(TaskHolder(18).applySettings().isSuccess)
        assertEquals(Log.LogLevel.verbose, g3_2.e); assertEquals(Log.LogLevel.verbose, Log.level)
        assertTrue(g3_2.d && b3_2.d)
        val reg = x_2.a() as w_2
        assertEquals(listOf(true, true, false), listOf(reg.a_5, reg.b, reg.e))
        assertEquals(x_2.g.toSet() + "extra_id", x_2.h.toSet())
        assertTrue((o_2.b as o_2.Settings).applied!!.getBoolean("post_bid"))
        assertEquals(listOf("stack"), ApdServiceRegistry.getInstance().started)
        u_2.a_5.source = "{}"
        TaskHolder(18).applySettings()
        assertEquals(listOf(false, false, true, 0), listOf(reg.a_5, reg.b, reg.e, x_2.h.size))
        u_2.a_5.source = null; reg.e = false
        assertTrue(TaskHolder(18).applySettings().isSuccess); assertFalse(reg.e)
        u_2.a_5.source = "{bad"
        assertTrue(TaskHolder(18).applySettings().isFailure)
    }

    @Test fun t9EventStore() {
        com.bumptech.glide.c_2.b = true
        val h = TaskHolder(20)
        val queue = h.primary as ArrayList<Any?>
        queue.addAll(listOf(a_2("one"), a_2(arrayListOf(2))))
        h.insertEvent(a_2("lost")); h.b()
        assertFalse(h.isDatabaseOpen()); assertEquals(2, queue.size)
        val db = EventsOpenHelper(app).writableDatabase
        h.tertiary = db
        h.b()
        assertEquals(0, queue.size)
        db.rawQuery("SELECT data FROM events ORDER BY id", null).use { c ->
            assertTrue(c.moveToFirst()); assertEquals("one", ObjectInputStream(ByteArrayInputStream(c.getBlob(0))).readObject())
            assertEquals(2, c.count)
        }
        assertEquals(listOf("insert - id: -1", "insert - id: 1", "insert - id: 2"), ShadowLog.getLogsForTag("StackAnalytics").map { it.msg.substringAfter("] ") })
        com.bumptech.glide.c_2.b = false
        db.close()
    }

    @Test fun t10ListCopy() {
        val h = TaskHolder(21).apply { (primary as ArrayList<Any?>).addAll(listOf(1, 2)); (secondary as ArrayList<Any?>).add("a") }
        val c = h.copy()
        assertEquals(listOf(h.primary, h.secondary, h.tertiary), listOf(c.primary, c.secondary, c.tertiary))
        (c.primary as ArrayList<Any?>).add(3)
        assertEquals(listOf(1, 2), h.primary)
    }

    @Test fun t11ImageProbing() {
        val png = png(); val jpeg = exifJpeg(); val pool = oe0()
        val parsers = listOf(t3.SignatureParser(), t3.SignatureParser())
        val k9 = TaskHolder(ByteBuffer.wrap(jpeg), parsers, pool, 9)
        assertEquals(listOf(6, ImageType.JPEG), listOf(k9.getOrientation(), k9.getImageType()))
        val p9 = TaskHolder(ByteBuffer.wrap(png), parsers, pool, 9)
        assertEquals(listOf(-1, ImageType.PNG, 3), listOf(p9.getOrientation(), p9.getImageType(), p9.decodeBitmap(null)!!.width))
        assertEquals(ImageType.UNKNOWN, TaskHolder(ByteBuffer.wrap("not an image".toByteArray()), parsers, pool, 9).getImageType())
        val k10 = TaskHolder(be.a_2(ByteArrayInputStream(jpeg)), parsers, pool)
        assertEquals(listOf(ImageType.JPEG, 6), listOf(k10.getImageType(), k10.getOrientation()))
        k10.close()
        val s = (k10.primary as com.bumptech.glide.load.data.i_2).d as c4.x_2
        assertEquals(s.c.size, s.e)
        val f = File.createTempFile("img", ".png").apply { writeBytes(png) }
        val k11 = TaskHolder(ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY), parsers, pool)
        assertEquals(listOf(ImageType.PNG, -1, 3), listOf(k11.getImageType(), k11.getOrientation(), k11.decodeBitmap(null)!!.width))
    }

    @Test fun t12AdLoading() {
        val cb = Cb(); val p = Params(); val ad = f_2()
        val mraid = j()
        TaskHolder(com.appodeal.ads.adapters.bidon.interstitial.a_2(mraid), p, cb, 13).loadAd(app, ad)
        assertEquals(listOf(listOf(app, p, ad, cb)), mraid.loads)
        val vast = com.appodeal.ads.adapters.iab.vast.rewarded_video.a_2()
        val vastAd = com.appodeal.ads.adapters.iab.vast.unified.c_2()
        TaskHolder(vast, p, cb, 30).loadAd(app, vastAd)
        assertEquals(listOf(listOf(app, p, vastAd, cb)), vast.a.loads)
        TaskHolder(vast, p, cb, 14).notifyLoadFailed(LoadingError.NoFill)
        assertEquals(listOf(LoadingError.NoFill), cb.errors)
    }

    @Test fun t13Visibility() {
        val unit = w4_2()
        val h = TaskHolder(unit, a0_2(), w5_2(), 30)
        h.a(); h.b()
        assertEquals(listOf("shown", "trackingFinished"), unit.g.events)
    }

    @Test fun t14Logger() {
        val h = TaskHolder(b9.a_2(1), "Tag", "P", 0)
        assertEquals(listOf("P - a=5", "P - 100%"), listOf(h.formatMessage("a=%d", 5), h.formatMessage("100%")))
        assertEquals("a=5", TaskHolder(b9.a_2(1), "Tag", null, 0).formatMessage("a=%d", 5))
        h.logInfo("hi"); h.logError("bad %d", null, 7); h.logThrowable("t", RuntimeException("x"))
        TaskHolder(b9.a_2(0), "Tag", null, 0).logError("off", null)
        val logs = ShadowLog.getLogsForTag("Tag")
        assertEquals(listOf(android.util.Log.INFO to "P - hi", android.util.Log.ERROR to "P - bad 7"), logs.take(2).map { it.type to it.msg })
        assertTrue(logs[2].msg.startsWith("P - t\njava.lang.RuntimeException: x")); assertEquals(3, logs.size)
    }

    @Test fun t15Provider() {
        val tracker = b8.j()
        val p1 = object : c8.c_2 { override fun zza_5(): Any = tracker }
        val p2 = object : c8.c_2 { override fun zza_5(): Any = b8.c_2() }
        val e = TaskHolder(p1, p2, b8.g_2(b8.g_2.Module(app)), 0).zza_5() as b8.e_2
        assertSame(tracker, e.a); assertSame(app, e.b)
        val npe = assertThrows(NullPointerException::class.java) { TaskHolder(p1, p2, b8.g_2(b8.g_2.Module(null)), 0).zza_5() }
        assertEquals("Cannot return null from a non-@Nullable @Provides method", npe.message)
    }

    @Test fun t16RunningFold() {
        val h = TaskHolder(0, flowOf(1, 2, 3), lc.a_2 { a, v -> a as Int + v as Int }, 0)
        assertEquals(listOf(0, 1, 3, 6), runBlocking { h.toList() })
    }

    @Test fun t17SpanDelete() {
        assertEquals("abcd", del(5, false))
        assertEquals("abcd", del(3, true))
        assertEquals("abXYZcd", del(2, false))
        assertEquals("abXYZcd", del(5, false, KeyEvent.META_SHIFT_ON))
    }

    private fun del(cursor: Int, forward: Boolean, meta: Int = 0): String {
        val e = SpannableStringBuilder("abXYZcd")
        e.setSpan(e1.u_2(), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        Selection.setSelection(e, cursor)
        val key = KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, meta)
        val r = TaskHolder.deleteSpanOnKey(e, key, forward)
        assertEquals(e.length == 4, r)
        return e.toString()
    }

    class Cb : UnifiedInterstitialCallback, UnifiedMrecCallback, UnifiedRewardedCallback {
        val errors = ArrayList<LoadingError?>()
        override fun onAdLoadFailed(error: LoadingError?) { errors.add(error) }
    }

    class Params : UnifiedInterstitialParams, UnifiedRewardedParams

    private fun rd(can: Boolean) = object : RestrictedData {
        override fun canSendLocation() = can
        override fun canSendLocationType() = true
    }

    private fun loc(p: String, lat: Double, lon: Double) = Location(p).apply { latitude = lat; longitude = lon }

    private fun widget(a: Int, b: Int) = z.d_2().apply { p0 = intArrayOf(a, b) }

    private fun png() = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    /** A JPEG whose EXIF orientation is 6. */
    private fun exifJpeg(): ByteArray {
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        val app1 = "FFE100224578696600004D4D002A00000008000101120003000000010006000000000000".chunked(2).map { it.toInt(16).toByte() }
        return jpeg.copyOfRange(0, 2) + app1 + jpeg.copyOfRange(2, jpeg.size)
    }
}
