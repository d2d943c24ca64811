package app.dispatch

import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.f0_2
import androidx.lifecycle.g0_2
import androidx.work.u_2
import androidx.work.w_2
import androidx.work.x_2
import cachekeys.ClassTripleKey
import com.google.android.gms.internal.ads.s00
import com.google.android.gms.internal.ads.sl
import com.google.android.gms.internal.ads.v0_2
import components.ClassDataReader
import consent.ConsentRequestException
import consent.DebugFeature
import consent.StoredSettings
import deferred.DeferredProvider
import delegates.CompatDelegate
import flow.FlowSink
import flow.SharedSource
import flow.SubscribedSink
import fontcallbacks.FontCallback
import fonts.TypefaceResult
import futures.SettableResult
import holders.ListHolder
import ids.ClassIdentifier
import ids.FqName
import io.sentry.ILogger
import io.sentry.w0_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import loading.*
import maps.CompactMap
import menus.MenuHandle
import metadata.*
import models.LoadRequest
import modes.ActionModeHandle
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import prefs.PreferenceEntry
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import scheduling.ScheduledNotice
import solver.GoalSlot
import solver.RowSource
import storage.Database
import sync.PendingWrite
import sync.PersistenceManager
import sync.SyncCoordinator
import versions.MetadataVersion

@RunWith(org.robolectric.RobolectricTestRunner::class)
class DelegateHolderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test fun actionModeForwardsAndFadesOutOnDestroy() {
        val activity = Robolectric.setupActivity(Activity::class.java)
        val modeView = View(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(modeView) })
        val calls = ArrayList<String>()
        val callback = object : actions.ActionModeCallback {
            override fun onCreateMode(mode: ActionModeHandle?, menu: MenuHandle?) = calls.add("create")
            override fun onItemClicked(mode: ActionModeHandle?, item: MenuItem?) = calls.add("click")
            override fun onPrepareMode(mode: ActionModeHandle?, menu: MenuHandle?) = calls.add("prepare")
            override fun onDestroyMode(mode: ActionModeHandle?) { calls.add("destroy") }
        }
        var popupShown = false
        val delegate = CompatDelegate(activity.window, activity.window.decorView, modeView).apply {
            actionMode = "mode"; backEnabled = true; actionModePopup = Any()
            showPopupRunnable = Runnable { popupShown = true }
            window.decorView.postDelayed(showPopupRunnable, 10)
        }
        val holder = DelegateHolder(0, callback, delegate)
        assertTrue(holder.onCreateMode(null, null) && holder.onItemClicked(null, null) && holder.onPrepareMode(null, null))
        holder.onDestroyMode(null)
        assertEquals(listOf("create", "click", "prepare", "destroy"), calls)
        assertNull(delegate.actionMode)
        assertFalse(delegate.backEnabled)
        assertNotNull(delegate.fadeAnimator)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(View.GONE, modeView.visibility)
        assertNull(delegate.fadeAnimator)
        assertFalse(popupShown)
    }

    @Test fun collectRunsBlockOnSubscriptionThenForwards() {
        val got = ArrayList<Any?>()
        val source = object : SharedSource {
            override suspend fun collect(collector: FlowSink): Nothing {
                (collector as SubscribedSink).onSubscription()
                collector.emit("x")
                awaitCancellation()
            }
        }
        val block: suspend FlowSink.() -> Unit = { emit("start") }
        runBlocking {
            launch(Dispatchers.Unconfined) { DelegateHolder(0, source, block).collect(object : FlowSink { override suspend fun emit(value: Any?) { got += value } }) }.cancel()
        }
        assertEquals(listOf("start", "x"), got)
    }

    @Test fun fetchCachesOrHandsOnAndIgnoresStaleLoads() {
        val calls = ArrayList<List<Any?>>()
        val callback = object : FetchCallback {
            override fun onFetchFailed(key: Any?, e: Exception?, fetcher: DataFetcher, ds: DataSource) { calls += listOf("failed", key, e, ds) }
            override fun onFetchReady(sourceKey: Any?, data: Any?, fetcher: DataFetcher, ds: DataSource, originalKey: Any?) { calls += listOf("ready", sourceKey, data, ds, originalKey) }
            override fun reschedule() { calls += listOf("reschedule") }
        }
        val coordinator = SourceFetchCoordinator(DecodeHelper(CacheStrategy(setOf(DataSource.REMOTE))), callback, "orig")
        val remote = LoadRequest("src", DataFetcher(DataSource.REMOTE))
        val local = LoadRequest("loc", DataFetcher(DataSource.LOCAL))
        val error = Exception("boom")
        coordinator.currentLoad = remote
        DelegateHolder(0, remote, coordinator).apply { m("x"); m(null); d(error) }
        assertEquals("x", coordinator.cachedData)
        DelegateHolder(0, local, coordinator).apply { m("stale"); d(error) }
        coordinator.currentLoad = local
        DelegateHolder(0, local, coordinator).m("y")
        assertEquals(listOf(listOf("reschedule"), listOf("ready", "src", null, DataSource.REMOTE, "orig"),
            listOf("failed", "orig", error, DataSource.REMOTE), listOf("ready", "loc", "y", DataSource.LOCAL, "orig")), calls)
    }

    @Test fun tokenSourceRegistersAndNotifiesOnTheExecutor() {
        val provider = DeferredProvider()
        val holder = DelegateHolder(provider)
        provider.value = "provided"
        holder.requestToken(null, null)
        assertEquals("provided", (provider.handlers[1] as w0_2).provided)
        val done = CountDownLatch(1)
        var thread: Thread? = null
        val executor = Executors.newSingleThreadScheduledExecutor()
        holder.notifyListener(ScheduledNotice(Runnable { thread = Thread.currentThread(); done.countDown() }, executor))
        assertTrue(done.await(5, TimeUnit.SECONDS))
        executor.shutdown()
        assertEquals("provided", sl.last)
        assertNotSame(Thread.currentThread(), thread)
    }

    @Test fun connectivityCountsNoPermissionAsConnected() {
        val holder = DelegateHolder(0, app, object : ILogger {})
        shadowOf(app).denyPermissions(ACCESS_NETWORK_STATE)
        assertTrue(holder.isConnected())
        shadowOf(app).grantPermissions(ACCESS_NETWORK_STATE)
        assertTrue(holder.isConnected())
        shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertFalse(holder.isConnected())
    }

    @Test fun persistedWriteAcknowledgesUnlessCanceled() {
        val coordinator = SyncCoordinator(PersistenceManager())
        coordinator.pending[7L] = listOf("e7")
        coordinator.pending[8L] = listOf("e8")
        val repo = s00(coordinator, androidx.recyclerview.widget.c_2())
        DelegateHolder(0, PendingWrite("/a", 7L), repo).onRequestResult(null, null)
        val failed = DelegateHolder(0, PendingWrite("/b", 8L), repo)
        failed.onRequestResult("write_canceled", "gone")
        assertEquals(listOf("e8"), coordinator.pending[8L])
        failed.onRequestResult("permission_denied", null)
        DelegateHolder(0, PendingWrite("/c", 9L), repo).onRequestResult(null, null)
        assertEquals(listOf("Persisted write /a", "h /a", "Persisted write /b failed: -25 gone", "Persisted write /b failed: -3 permission_denied",
            "h /b", "Persisted write /c"), repo.log)
        assertEquals(listOf("e7", "e8"), repo.events)
        assertEquals(listOf(8L), coordinator.reverted)
    }

    @Test fun nameResolverJoinsPackageAndClassParts() {
        val k = NameKind.values()
        val holder = DelegateHolder(0, NameStrings(listOf("kotlin", "collections", "Map", "Entry", "Local")),
            QualifiedNames(listOf(QualifiedNameEntry(0, -1, k[1]), QualifiedNameEntry(1, 0, k[1]), QualifiedNameEntry(2, 1, k[0]),
                QualifiedNameEntry(3, 2, k[0]), QualifiedNameEntry(4, 2, k[2]), QualifiedNameEntry(3, 6, k[0]), QualifiedNameEntry(2, -1, k[0]))))
        assertEquals("kotlin/collections/Map.Entry", holder.qualifiedName(3))
        assertFalse(holder.isLocalName(3))
        assertEquals("kotlin/collections/Map.Local", holder.qualifiedName(4))
        assertTrue(holder.isLocalName(4))
        assertEquals("collections", holder.getString(1))
        assertEquals(Triple(listOf("kotlin", "collections"), listOf("Map"), false), holder.resolveParts(2))
        assertEquals("Map.Entry", holder.qualifiedName(5))
    }

    @Test fun classFinderLoadsKotlinClassesByBinaryName() {
        val finder = DelegateHolder(javaClass.classLoader!!)
        val companion = ClassIdentifier(FqName("app.dispatch"), FqName("DelegateHolder.Companion"))
        val javaEntry = ClassIdentifier(FqName("java.util"), FqName("Map.Entry"))
        assertEquals(DelegateHolder.Companion::class.java, finder.findKotlinClass(companion, MetadataVersion.DEFAULT)!!.binaryClass.klass)
        assertNull(finder.findKotlinClass(javaEntry, MetadataVersion.DEFAULT))
        assertNull(finder.findKotlinClass(ClassIdentifier(FqName("no.such"), FqName("Thing")), MetadataVersion.DEFAULT))
        val lookup = DelegateHolder(0, finder, ClassDataReader())
        assertEquals(DelegateHolder.Companion::class.java.getAnnotation(Metadata::class.java), lookup.findClassData(companion)!!.metadata)
        assertNull(lookup.findClassData(javaEntry))
    }

    @Test fun idRegistryGivesIdsInFirstRequestOrder() {
        val holder = DelegateHolder(11)
        assertEquals(listOf(0, 1, 0, 2), listOf(String::class, Int::class, String::class, List::class).map { holder.idFor(it) })
    }

    @Test fun preferencesReadAndReplaceRows() {
        val holder = DelegateHolder(Database(app, null))
        holder.insertPreference(PreferenceEntry("a", 5))
        holder.insertPreference(PreferenceEntry("b", null))
        assertEquals(5L, holder.getLongValue("a"))
        assertNull(holder.getLongValue("b"))
        assertNull(holder.getLongValue("zz"))
        holder.insertPreference(PreferenceEntry("a", 6))
        assertEquals(6L, holder.getLongValue("a"))
    }

    @Test fun workStatePostsLatestAndSettlesResult() {
        val ok = DelegateHolder(7)
        val live = ok.target as g0_2
        assertSame(x_2.b0, live.f)
        val done = w_2()
        ok.setState(done)
        assertSame(done, (ok.payload as SettableResult).get())
        idle()
        assertSame(done, live.value)
        assertSame(f0_2.k, live.f)
        val bad = DelegateHolder(7)
        idle()
        val err = IllegalStateException("no")
        bad.setState(u_2(err))
        val failure = assertThrows(ExecutionException::class.java) { (bad.payload as SettableResult).get() }
        assertSame(err, failure.cause)
        idle()
        assertTrue((bad.target as g0_2).value is u_2)
    }

    @Test fun solverRowPrintsNineWeightsAndSlot() {
        val holder = DelegateHolder(RowSource())
        assertEquals("[ ] null", holder.toString())
        val slot = GoalSlot(FloatArray(9) { it.toFloat() })
        holder.target = slot
        assertEquals("[ 0.0 1.0 2.0 3.0 4.0 5.0 6.0 7.0 8.0 ] $slot", holder.toString())
    }

    @Test fun fontResultPostsTypefaceOrFailure() {
        val got = ArrayList<Any?>()
        val holder = DelegateHolder(0, object : FontCallback {
            override fun onTypefaceRetrieved(typeface: Typeface?) { got += typeface }
            override fun onTypefaceRequestFailed(reason: Int) { got += reason }
        }, Handler(Looper.getMainLooper()))
        holder.postResult(TypefaceResult(Typeface.DEFAULT, 0))
        holder.postResult(TypefaceResult(null, -3))
        assertTrue(got.isEmpty())
        idle()
        assertEquals(listOf(Typeface.DEFAULT, -3), got)
    }

    @Test fun putClassesStoresUnderTheThreeClasses() {
        val holder = DelegateHolder(0)
        holder.putClasses(String::class.java, Int::class.java, null, listOf(Long::class.java))
        assertEquals(mapOf(ClassTripleKey(String::class.java, Int::class.java, null) to listOf(Long::class.java)), holder.payload as CompactMap<*, *>)
    }

    @Test fun consentRequestFillsAppDeviceAndScreen() {
        val holder = DelegateHolder(0, app, StoredSettings(app))
        val missing = assertThrows(ConsentRequestException::class.java) { holder.createRequest(null, v0_2(true)) }
        assertEquals(3, missing.code)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString("com.google.android.gms.ads.APPLICATION_ID", "ca-app-pub-1~2") }
        app.getSharedPreferences("consent_settings", 0).edit().putString("IABTCF_gdprApplies", "1").commit()
        val request = holder.createRequest(null, v0_2(true))
        assertEquals("ca-app-pub-1~2", request.f)
        assertEquals(emptyList<Any>(), request.i)
        assertEquals(mapOf("IABTCF_gdprApplies" to "1"), request.d)
        assertTrue(request.b)
        assertEquals(Locale.getDefault().toLanguageTag(), request.g)
        assertEquals(listOf(2, 35, Build.MODEL), request.a_5!!.run { listOf(d, f, e) })
        val config = app.resources.configuration
        assertEquals(listOf(config.screenWidthDp, config.screenHeightDp, emptyList<Any>()), request.c!!.run { listOf(widthDp, heightDp, cutouts) })
        assertEquals(listOf(app.packageName, app.getString(com.teachersguidegrade11.books.R.string.app_name), "1"), request.e!!.run { listOf(packageName, label, version) })
        assertEquals("2.2.0", request.h!!.a)
        ShadowBuild.setFingerprint("generic/sdk/emu")
        assertEquals(listOf(DebugFeature.PREVIEWING_DEBUG_MESSAGES), holder.createRequest(null, v0_2(false)).i)
    }

    @Test fun companionsWrapListsAndRejectStillImages() {
        assertSame(ListHolder.EMPTY, DelegateHolder.fromList(emptyList<Any>()))
        assertEquals(listOf(1), DelegateHolder.fromList(listOf(1)).list)
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val e = assertThrows(IOException::class.java) { DelegateHolder.decodeAnimated(ImageDecoder.createSource(ByteBuffer.wrap(png.toByteArray())), 2, 2, null) }
        assertTrue(e.message!!.startsWith("Received unexpected drawable type for animated image, failing: "))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
