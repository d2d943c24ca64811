/*
 * Robolectric tests for DelegateHolder, whose constructors each wrap a different job: action mode
 * callbacks, subscribed flow collection, fetch callbacks, token sources, connectivity checks,
 * persisted write results, qualified name lookup, class finding, an id registry, preferences, work
 * state, solver rows, font results, a class-keyed cache, consent requests and two companion
 * helpers. Each test builds one holder with the matching arguments, calls it and checks the
 * effects on the objects it was given. Tests that post to the main looper idle it before
 * asserting.
 */
package app.dispatch

import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.app.Activity
import android.graphics.*
import android.os.*
import android.view.*
import android.widget.FrameLayout
import androidx.lifecycle.*
import androidx.work.*
import cachekeys.ClassTripleKey
import com.google.android.gms.internal.ads.*
import consent.*
import deferred.DeferredProvider
import delegates.CompatDelegate
import flow.*
import fontcallbacks.FontCallback
import fonts.TypefaceResult
import futures.SettableResult
import holders.ListHolder
import ids.*
import io.sentry.*
import java.io.*
import java.nio.ByteBuffer
import java.util.concurrent.*
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.FlowCollector
import loading.*
import loading.DataSource.*
import maps.CompactMap
import menus.MenuHandle
import metadata.*
import models.LoadRequest
import modes.ActionModeHandle
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import prefs.PreferenceEntry
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import scheduling.ScheduledNotice
import solver.*
import storage.Database
import sync.*
import versions.MetadataVersion.Companion.DEFAULT

@RunWith(RobolectricTestRunner::class)
class DelegateHolderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test fun actionMode() {
        val activity = Robolectric.setupActivity(Activity::class.java)
        // mv is the only child of the content view and the view the delegate hides when the mode
        // ends.
        val mv = View(activity).also { activity.setContentView(FrameLayout(activity).apply { addView(it) }) }
        val calls = ArrayList<String>()
        val cb = object : actions.ActionModeCallback {
            override fun onCreateMode(m: ActionModeHandle?, n: MenuHandle?) = calls.add("create")
            override fun onItemClicked(m: ActionModeHandle?, i: MenuItem?) = calls.add("click")
            override fun onPrepareMode(m: ActionModeHandle?, n: MenuHandle?) = calls.add("prepare")
            override fun onDestroyMode(m: ActionModeHandle?) { calls.add("destroy") }
        }
        // Sets up an active mode with back handling and a popup runnable posted 10 ms ahead, so
        // destroy has state to undo.
        val d = CompatDelegate(activity.window, activity.window.decorView, mv).apply {
            actionMode = "mode"; backEnabled = true; actionModePopup = Any()
            showPopupRunnable = Runnable { calls.add("popup") }
            window.decorView.postDelayed(showPopupRunnable, 10)
        }
        // Each call is forwarded to cb and its result returned; onDestroyMode also tears down the
        // delegate's mode.
        DelegateHolder(0, cb, d).apply { assertTrue(onCreateMode(null, null) && onItemClicked(null, null) && onPrepareMode(null, null)); onDestroyMode(null) }
        // Right after destroy the mode is cleared, back handling is off and a fade animator is
        // running.
        assertTrue(d.actionMode == null && !d.backEnabled && d.fadeAnimator != null)
        // Running a full second lets the fade finish; "popup" never shows up, so the posted
        // runnable did not run.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        eq(listOf("create", "click", "prepare", "destroy"), calls)
        // When the fade ends mv is GONE and the animator reference is dropped.
        assertTrue(mv.visibility == View.GONE && d.fadeAnimator == null)
    }

    @Test fun subscribedCollect() {
        val got = ArrayList<Any?>()
        val source = object : SharedSource {
            // The source calls onSubscription on the collector before emitting, then suspends
            // until cancelled.
            override suspend fun collect(collector: FlowCollector<Any?>): Nothing {
                (collector as SubscribedSink).onSubscription()
                collector.emit("x")
                awaitCancellation()
            }
        }
        // block runs on subscription, so "start" arrives ahead of the source's values.
        val block: suspend FlowCollector<Any?>.() -> Unit = { emit("start") }
        runBlocking {
            // An Unconfined launch runs collection at once up to its first real suspension, so
            // cancel comes only after "start" and "x" are collected.
            launch(Dispatchers.Unconfined) { DelegateHolder(0, source, block).collect(FlowCollector { got += it }) }.cancel()
        }
        eq(listOf("start", "x"), got)
    }

    @Test fun sourceFetch() {
        val calls = ArrayList<String>()
        val callback = object : FetchCallback {
            override fun onFetchFailed(k: Any?, e: Exception?, f: DataFetcher, ds: DataSource) { calls += "failed $k ${e?.message} $ds" }
            override fun onFetchReady(k: Any?, data: Any?, f: DataFetcher, ds: DataSource, o: Any?) { calls += "ready $k $data $ds $o" }
            override fun reschedule() { calls += "reschedule" }
        }
        // Only REMOTE data is cacheable, and "orig" is the original key handed to the failure
        // callback.
        val c = SourceFetchCoordinator(DecodeHelper(CacheStrategy(setOf(REMOTE))), callback, "orig")
        val remote = LoadRequest("src", DataFetcher(REMOTE))
        val local = LoadRequest("loc", DataFetcher(LOCAL))
        c.currentLoad = remote
        // For the current REMOTE load, data "x" is kept in cachedData and a reschedule is asked
        // for; null data goes on as ready under the load's key, and an error as failed under
        // "orig".
        DelegateHolder(0, remote, c).apply { m("x"); m(null); d(Exception("e")) }
        eq("x", c.cachedData)
        // Calls for a load that is not current are dropped.
        DelegateHolder(0, local, c).apply { m("stale"); d(Exception("e")) }
        c.currentLoad = local
        // Once current, LOCAL data is not cached and goes straight to onFetchReady.
        DelegateHolder(0, local, c).m("y")
        eq(listOf("reschedule", "ready src null REMOTE orig", "failed orig e REMOTE", "ready loc y LOCAL orig"), calls)
    }

    @Test fun tokenSource() {
        val provider = DeferredProvider()
        val holder = DelegateHolder(provider)
        provider.value = "p"
        holder.requestToken(null, null)
        // After requestToken the provider holds a handler at index 1 that received the provided
        // value.
        eq("p", (provider.handlers[1] as io.sentry.w0_2).provided)
        val ran = CompletableFuture<Thread>()
        val ex = Executors.newSingleThreadScheduledExecutor()
        // The notice's runnable runs on its executor, off the test thread.
        holder.notifyListener(ScheduledNotice(Runnable { ran.complete(Thread.currentThread()) }, ex))
        assertNotSame(Thread.currentThread(), ran.get(5, TimeUnit.SECONDS))
        ex.shutdown()
        eq("p", sl.last)
    }

    @Test fun connectivity() {
        val holder = DelegateHolder(0, app, object : ILogger {})
        shadowOf(app).denyPermissions(ACCESS_NETWORK_STATE)
        // Without ACCESS_NETWORK_STATE the state cannot be queried, and the check reports
        // connected.
        assertTrue(holder.isConnected())
        shadowOf(app).grantPermissions(ACCESS_NETWORK_STATE)
        assertTrue(holder.isConnected())
        shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // With no active network the check reports not connected.
        assertFalse(holder.isConnected())
    }

    @Test fun persistedWrite() {
        val co = SyncCoordinator(PersistenceManager())
        // Writes 7 and 8 have pending events; write 9 has none.
        co.pending += mapOf(7L to listOf("e7"), 8L to listOf("e8"))
        val repo = s00(co, androidx.recyclerview.widget.c_2())
        // A success with null code and message logs the path and an "h" entry for it.
        DelegateHolder(0, PendingWrite("/a", 7L), repo).onRequestResult(null, null)
        val failed = DelegateHolder(0, PendingWrite("/b", 8L), repo)
        // Each failure logs its code and message; write 8 is reverted only once although two
        // failures arrive.
        failed.onRequestResult("-25", "gone")
        failed.onRequestResult("-3", null)
        // Write 9 has no pending events, and only its path is logged.
        DelegateHolder(0, PendingWrite("/c", 9L), repo).onRequestResult(null, null)
        eq(listOf("/a", "h /a", "/b failed: -25 gone", "/b failed: -3 null", "h /b", "/c"), repo.log.map { it.removePrefix("Persisted write ") })
        eq(listOf("e7", "e8"), repo.events)
        eq(listOf(8L), co.reverted)
    }

    @Test fun nameResolver() {
        val (c, p, l) = NameKind.values()
        // Entries 0 to 4 take parents -1, 0, 1, 2, 2 and kinds package, package, class, class,
        // local; entry 5 is Entry under 6, and entry 6 is Map with no parent.
        val e = listOf(0 to p, 1 to p, 2 to c, 3 to c, 4 to l).mapIndexed { i, (s, k) -> QualifiedNameEntry(s, if (i < 3) i - 1 else 2, k) }
        val holder = DelegateHolder(0, NameStrings(listOf("kotlin", "collections", "Map", "Entry", "Local")),
            QualifiedNames(e + QualifiedNameEntry(3, 6, c) + QualifiedNameEntry(2, -1, c)))
        // Packages are joined by "/" and classes by ".": 3 walks Entry, Map, collections, kotlin;
        // 5 stops at Map, which has no parent.
        eq(listOf("kotlin/collections/Map.Entry", "kotlin/collections/Map.Local", "Map.Entry"), listOf(3, 4, 5).map(holder::qualifiedName))
        // 4 has the local kind and counts as local; 3 does not.
        eq(listOf(false, true), listOf(3, 4).map(holder::isLocalName))
        eq("collections", holder.getString(1))
        // Map's chain splits into package segments, class segments and a false local flag.
        eq(Triple(listOf("kotlin", "collections"), listOf("Map"), false), holder.resolveParts(2))
    }

    @Test fun classFinder() {
        val finder = DelegateHolder(javaClass.classLoader!!)
        // The relative name uses a dot for nesting, yet the JVM class found is
        // DelegateHolder$Companion.
        val companion = id("app.dispatch", "DelegateHolder.Companion")
        eq(DelegateHolder.Companion::class.java, finder.findKotlinClass(companion, DEFAULT)!!.binaryClass.klass)
        // An unknown class gives null rather than an exception.
        assertNull(finder.findKotlinClass(id("no.such", "Thing"), DEFAULT))
        val lookup = DelegateHolder(0, finder, components.ClassDataReader())
        // Class data is read from the class's Kotlin Metadata annotation.
        eq(DelegateHolder.Companion::class.java.getAnnotation(Metadata::class.java), lookup.findClassData(companion)!!.metadata)
        // A Java class has no Kotlin metadata, so the lookup returns null.
        assertNull(lookup.findClassData(id("java.util", "Map.Entry")))
    }

    @Test fun idRegistry() {
        // The bound reference creates DelegateHolder(11) once, so all four calls share one
        // registry: String 0, Int 1, String again 0, List 2.
        eq(listOf(0, 1, 0, 2), listOf(String::class, Int::class, String::class, List::class).map(DelegateHolder(11)::idFor))
    }

    @Test fun preferences() {
        val holder = DelegateHolder(Database(app, null))
        // A null entry is accepted without effect, and a null value is stored as null.
        listOf(PreferenceEntry("a", 5), PreferenceEntry("b", null), null).forEach(holder::insertPreference)
        // Values come back as Long; a missing key gives null.
        eq(listOf(5L, null, null), listOf("a", "b", "zz").map(holder::getLongValue))
    }

    @Test fun workState() {
        val ok = DelegateHolder(7)
        val live = ok.target as g0_2
        // target starts with x_2.b0 in its f.
        assertSame(x_2.b0, live.f)
        val done = androidx.work.w_2()
        // setState completes the payload future at once, but the live value changes only after the
        // main looper runs.
        ok.setState(done)
        assertSame(done, (ok.payload as SettableResult).get())
        idle()
        assertTrue(live.value === done && live.f === f0_2.k)
        val err = IllegalStateException()
        // A failure state carrying an exception makes get throw ExecutionException with that
        // exception as its cause.
        val bad = DelegateHolder(7).apply { setState(u_2(err)) }
        assertSame(err, assertThrows(ExecutionException::class.java) { (bad.payload as SettableResult).get() }.cause)
    }

    @Test fun solverRow() {
        val holder = DelegateHolder(RowSource())
        // With no goal slot the row prints as empty brackets and null.
        eq("[ ] null", "$holder")
        val slot = GoalSlot(FloatArray(9) { it.toFloat() })
        holder.target = slot
        // With a slot, its nine values are printed in order, then the slot's own toString.
        eq("[ 0.0 1.0 2.0 3.0 4.0 5.0 6.0 7.0 8.0 ] $slot", "$holder")
    }

    @Test fun fontResult() {
        val got = ArrayList<Any?>()
        val holder = DelegateHolder(0, object : FontCallback {
            override fun onTypefaceRetrieved(t: Typeface?) { got += t }
            override fun onTypefaceRequestFailed(r: Int) { got += r }
        }, Handler(Looper.getMainLooper()))
        // A typeface goes to onTypefaceRetrieved and a null typeface's code to
        // onTypefaceRequestFailed, both through the main-thread handler.
        holder.postResult(TypefaceResult(Typeface.DEFAULT, 0))
        holder.postResult(TypefaceResult(null, -3))
        idle()
        eq(listOf(Typeface.DEFAULT, -3), got)
    }

    @Test fun classCache() {
        val holder = DelegateHolder(0)
        val (a, b) = String::class.java to Int::class.java
        // The three classes, a null third allowed, form one key, and the list is stored under it.
        holder.putClasses(a, b, null, listOf(1))
        eq(mapOf(ClassTripleKey(a, b, null) to listOf(1)), holder.payload as CompactMap<*, *>)
    }

    @Test fun consentRequest() {
        val holder = DelegateHolder(0, app, StoredSettings(app))
        // With no ads application id in the manifest meta-data, createRequest throws with code 3.
        eq(3, assertThrows(ConsentRequestException::class.java) { holder.createRequest(null, v0_2(true)) }.code)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString("com.google.android.gms.ads.APPLICATION_ID", "ca-app-pub-1~2") }
        // Values stored in consent_settings are copied into the request as a map.
        app.getSharedPreferences("consent_settings", 0).edit().putString("gdpr", "1").commit()
        val r = holder.createRequest(null, v0_2(true))
        eq(listOf("ca-app-pub-1~2", emptyList<Any>(), mapOf("gdpr" to "1"), true, java.util.Locale.getDefault().toLanguageTag(), "2.2.0"),
            listOf(r.f, r.i, r.d, r.b, r.g, r.h!!.a))
        eq(listOf(2, 35, Build.MODEL), r.a_5!!.run { listOf(d, f, e) })
        // Screen info takes its dp size from the configuration and has no cutouts here.
        eq(app.resources.configuration.run { listOf(screenWidthDp, screenHeightDp, emptyList<Any>()) }, r.c!!.run { listOf(widthDp, heightDp, cutouts) })
        eq(listOf(app.packageName, app.applicationInfo.loadLabel(app.packageManager), "1"), r.e!!.run { listOf(packageName, label, version) })
        ShadowBuild.setFingerprint("generic/sdk/emu")
        // With an emulator-like fingerprint and v0_2(false), the debug feature list holds
        // PREVIEWING_DEBUG_MESSAGES.
        eq(listOf(DebugFeature.PREVIEWING_DEBUG_MESSAGES), holder.createRequest(null, v0_2(false)).i)
    }

    @Test fun companions() {
        // An empty list maps to the shared EMPTY holder rather than a new one.
        assertSame(ListHolder.EMPTY, DelegateHolder.fromList(emptyList<Any>()))
        eq(listOf(1), DelegateHolder.fromList(listOf(1)).list)
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // A still PNG does not decode to an animated drawable, so decodeAnimated throws
        // IOException.
        val e = assertThrows(IOException::class.java) { DelegateHolder.decodeAnimated(ImageDecoder.createSource(ByteBuffer.wrap(png)), 2, 2, null) }
        assertTrue(e.message!!.startsWith("Received unexpected drawable type"))
    }

    private fun id(p: String, r: String) = ClassIdentifier(FqName(p), FqName(r))
    private fun eq(expected: Any?, actual: Any?) = assertEquals(expected, actual)
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
