/*
 * Exercises MultiAdapter, which wraps a target object, usually together with an integer, and shows
 * a different behaviour for each target type. The cases are a disk cache sized from storage, a
 * byte reader, path trimming, a parser pool, a file channel, class lookup across package
 * fragments, a flow wrapper, banner callbacks bridged to an mrec callback, view dismissal, window
 * insets and an ad cache. Storage figures come from ShadowStatFs, and every view runs on the
 * Robolectric application context.
 */
package app.holder

import adcache.AdCache
import ads.AdSlot
import android.graphics.*
import android.graphics.drawable.ColorDrawable
import android.os.ParcelFileDescriptor
import android.view.*
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.appodeal.ads.adapters.iab.utils.a_2
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import descriptors.*
import deserialized.DeserializedFragment
import finders.ClassDataLookup
import holders.AdLoadHolder
import http.HttpClient
import ids.*
import io.bidmachine.AuctionResult
import io.bidmachine.banner.BannerView
import io.bidmachine.utils.BMError
import javaclass.JavaClassHandle
import javafragments.JavaPackageFragment
import javaproviders.JavaFragmentProvider
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.FlowCollector
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowStatFs
import pool.HeaderParser
import primaryads.PrimaryAd
import resolution.ClassDataEntry
import secondaryads.SecondaryAd
import sheet.*
import java.io.*

@RunWith(RobolectricTestRunner::class)
class MultiAdapterTest {
    private val ctx = RuntimeEnvironment.getApplication()

    class Outer { class Inner }

    // Each expected cap is 2% of the registered size rounded down, kept between 5242880 and
    // 52428800. 1073741824 gives 21474836. 68719476736 is held at 52428800. 104857600, whose 2% is
    // 2097152, is raised to 5242880.
    @Test fun httpDiskCache() {
        val dir = File(ctx.cacheDir, "picasso-cache")
        fun size(bytes: Long): Long {
            // Only a total block count is registered, with zero free and available blocks, so the
            // expected cap follows the volume's total size.
            ShadowStatFs.registerStats(dir, (bytes / ShadowStatFs.BLOCK_SIZE).toInt(), 0, 0)
            return (MultiAdapter(ctx).target as HttpClient).cache!!.maxSize
        }
        assertEquals(listOf(52428800L, 21474836L, 5242880L), listOf(68719476736L, 1073741824L, 104857600L).map(::size))
        assertTrue(dir.isDirectory)
    }

    @Test fun byteReader() {
        val b = byteArrayOf(0x12, 0x34, -1, -2, 0x7F, 0)
        val r = MultiAdapter(b, 5)
        // Shorts are read big-endian. Offset 0 gives 0x1234 = 4660, offset 2 gives 0xFFFE = -2 and
        // offset 3 gives 0xFE7F = -385. Offset 4 would need index 5, which is past the limit of 5,
        // so it returns -1. A limit of 7 exceeds the six-byte array and is rejected.
        assertEquals(listOf<Short>(4660, -2, -385, -1), listOf(0, 2, 3, 4).map { r.readShort(it) })
        assertThrows(IllegalArgumentException::class.java) { MultiAdapter(b, 7) }
    }

    @Test fun pathTrim() {
        val p = Path().apply { lineTo(100f, 0f) }
        // The bounds match the contents being applied from the end of the list. First, 10%–20%
        // shifted by -180 degrees selects 60..70 of the 100-unit line. Then 25%–75% shifted by 90
        // degrees selects the back half of that piece, 65..70. The null entry and the full 0..1
        // entry leave the result unchanged.
        MultiAdapter(arrayListOf(TrimPathContent(25f, 75f, 90f, false), null, TrimPathContent(0f, 1f, 0f, true), TrimPathContent(10f, 20f, -180f, false)), 0).applyTransforms(p)
        val r = RectF().also { p.computeBounds(it, true) }
        assertEquals(listOf(65f, 70f), listOf(r.left, r.right))
    }

    @Test fun parserPool() {
        val pool = MultiAdapter(15)
        val x = HeaderParser().apply { data = 1; header = 2 }
        pool.recycle(x)
        assertEquals(listOf(null, null, x), listOf(x.data, x.header) + (pool.target as Collection<*>))
    }

    @Test fun fileChannel() {
        val f = File(ctx.cacheDir, "c").apply { writeText("abc") }
        fun open() = ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY)
        assertEquals(3L, MultiAdapter(open(), 0).openChannel().size())
        // size unreadable
        val bad = open().also { FileInputStream(it.fileDescriptor).close() }
        // Closing a stream on the descriptor closes the underlying file descriptor, so openChannel
        // cannot read a size and throws with the descriptor's string form in its message.
        assertEquals("Not a file: $bad", assertThrows(IllegalArgumentException::class.java) { MultiAdapter(bad, 0).openChannel() }.message)
        assertThrows(IllegalStateException::class.java) { bad.fd }
    }

    @Test fun classLookup() {
        val pkg = FqName("p")
        val id = ClassIdentifier(pkg, FqName("A"))
        val x = ClassDataEntry()
        fun frag(found: ClassDataEntry?) = DeserializedFragment(pkg, object : ClassDataLookup {
            override fun findClassData(classId: ClassIdentifier) = found.takeIf { classId == id }
        })
        // Fragments are searched in order. The plain PackageFragment yields nothing, the first
        // deserialized fragment finds nothing and the second returns x, so the last fragment's
        // distinct entry is never returned.
        val finder = MultiAdapter(FragmentProvider(listOf(PackageFragment(pkg), frag(null), frag(x), frag(ClassDataEntry()))), 0)
        assertSame(x, finder.findClassData(id))
        assertNull(finder.findClassData(ClassIdentifier(pkg, FqName("B"))))
        // The Java fragment lists only this test class, yet Outer.Inner resolves through its
        // enclosing classes. String, which lies outside the package, resolves to null.
        val java = MultiAdapter(JavaFragmentProvider(listOf(JavaPackageFragment(FqName("app.holder"), listOf(javaClass)))), 0)
        assertEquals(Outer.Inner::class.java, java.resolveClassDescriptor(JavaClassHandle(Outer.Inner::class.java))!!.klass)
        assertNull(java.resolveClassDescriptor(JavaClassHandle(String::class.java)))
    }

    @Test fun flow() = runBlocking {
        val got = ArrayList<Any?>()
        var inner: FlowCollector<Any?>? = null
        suspend fun run(b: suspend FlowCollector<Any?>.() -> Unit) = runCatching { MultiAdapter(b, 0).collect { got += it } }.exceptionOrNull()
        // True when the captured inner collector rejects a later emit, that is, when it cannot be
        // used after collection has ended, whether the block finished or threw.
        suspend fun released() = runCatching { inner!!.emit(3) }.isFailure
        assertTrue(run { inner = this; emit(1); emit(2) } == null && released())
        assertTrue(run { inner = this; throw IOException() } is IOException && released())
        assertEquals(listOf(1, 2), got)
    }

    @Test fun callback() {
        var got: a_2? = null
        val r = a_2()
        MultiAdapter({ x: a_2 -> got = x }, 0).e(r)
        assertSame(r, got)
    }

    // Each banner event must reach the matching mrec callback. NO_FILL becomes
    // LoadingError.NoFill. A load reports revenue with the auction's network before onAdLoaded
    // with the view.
    @Test fun bannerToMrec() {
        val calls = ArrayList<Any?>()
        val m = MultiAdapter(object : UnifiedMrecCallback {
            override fun onAdClicked() { calls += "c" }
            override fun onAdExpired() { calls += "e" }
            override fun onAdLoadFailed(e: LoadingError?) { calls += e }
            override fun onAdShowFailed() { calls += "s" }
            override fun onAdRevenueReceived(d: ImpressionLevelData) { calls += d.network }
            override fun onAdLoaded(v: View, d: ImpressionLevelData) { calls += v.tag }
        }, 0)
        val v = BannerView(ctx).apply { tag = "l"; auctionResult = AuctionResult(1.5, "bm") }
        m.onAdClicked(v); m.onAdExpired(v)
        m.onAdLoadFailed(v, BMError(BMError.NO_FILL, ""))
        m.onAdShowFailed(v, BMError(BMError.TIMEOUT, "")); m.onAdLoaded(v)
        assertEquals(listOf("c", "e", LoadingError.NoFill, "s", "bm", "l"), calls)
    }

    @Test fun dismiss() {
        ctx.applicationInfo.apply { flags = flags or android.content.pm.ApplicationInfo.FLAG_SUPPORTS_RTL }
        val dismissed = ArrayList<View>()
        val swipe = SwipeDismissBehavior<View>().apply { listener = object : SwipeDismissBehavior.OnDismissListener { override fun onDismiss(view: View) { dismissed.add(view) } } }
        fun slide(f: Int, dir: Int): Int {
            val v = View(ctx).apply { layoutDirection = dir; layout(0, 0, 100, 10) }
            swipe.f = f
            assertTrue(MultiAdapter(swipe, 4).onViewDismiss(v) && v.alpha == 0f && dismissed.last() === v)
            return v.left
        }
        // With f at 0, a left-to-right view ends at left 100. With f at 1, it ends at -100. A
        // right-to-left view with f at 0 also ends at -100.
        assertEquals(listOf(100, -100, -100), listOf(slide(0, 0), slide(1, 0), slide(0, 1)))
        assertFalse(MultiAdapter(swipe, 4).onViewDismiss(View(ctx).apply { isEnabled = false }))
        val d = DrawerLayout(ctx)
        val drawer = View(ctx).apply { layoutParams = FrameLayout.LayoutParams(10, 10, Gravity.START) }
        // A drawer with lock mode 2, or a view that is not a drawer, is not dismissed. With lock
        // mode 0, the drawer is dismissed and made INVISIBLE.
        d.lockModes[drawer] = 2
        assertFalse(MultiAdapter(d, 0).onViewDismiss(drawer) || MultiAdapter(d, 0).onViewDismiss(View(ctx)))
        d.lockModes[drawer] = 0
        assertTrue(MultiAdapter(d, 0).onViewDismiss(drawer) && drawer.visibility == View.INVISIBLE)
    }

    @Test fun insets() {
        val bar = AppBarLayout(ctx).apply { fitsSystemWindows = true; w = ColorDrawable() }
        val ins = WindowInsetsCompat(0, 24, 0, 0)
        fun relayout(i: WindowInsetsCompat): Boolean {
            bar.layout(0, 0, 10, 10)
            assertSame(i, MultiAdapter(bar, 1).applyWindowInsets(bar, i))
            return bar.isLayoutRequested
        }
        assertTrue(relayout(ins) && bar.i == ins && !bar.willNotDraw())
        // New insets are stored in bar.i, turn drawing on and request layout. An equal copy of the
        // stored insets does not request layout again.
        assertFalse(relayout(ins.copy()))
        val dlg = SheetDialog(ctx)
        val old = InsetsCallback(dlg.sheetView, ins).also { dlg.edgeCallback = it; dlg.behavior.Y.add(it) }
        // Applying insets to the sheet replaces the dialog's edge callback, swaps the new one into
        // Y in place of the old, and sets the decor view's top padding to the insets' top, 24.
        MultiAdapter(dlg, 0).applyWindowInsets(dlg.sheetView, ins)
        assertNotSame(old, dlg.edgeCallback)
        assertEquals(listOf(dlg.edgeCallback, 24), dlg.behavior.Y + dlg.window!!.decorView.paddingTop)
    }

    @Test fun adCache() {
        val cache = AdCache()
        val (b, s) = PrimaryAd() to SecondaryAd()
        fun load(slot: String, ad: Any, kind: Int) = MultiAdapter(AdLoadHolder(cache, AdSlot(slot), ad), kind).onAdLoaded()
        load("s", PrimaryAd(), 23); load("s", b, 23); load("t", s, 0)
        assertEquals(mapOf("s" to b, "t" to s), cache.ads)
        // Kind 23 casts the ad to PrimaryAd, so a SecondaryAd fails there, while a second load
        // into slot s replaced the first.
        assertThrows(ClassCastException::class.java) { load("s", s, 23) }
    }
}
