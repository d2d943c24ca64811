/*
 * Keeps three untyped slots, primary, secondary and tertiary, whose contents depend on which
 * constructor ran, and a kind code that methods read to choose how to cast them. The roles include
 * a location snapshot gated by RestrictedData, a ViewModel lookup, image sources over a
 * ByteBuffer, a stream or a file descriptor, a relay of loaded ads to unified callbacks, a work
 * request builder, a queued event store, a chapter listener, a glyph check, a tagged logger, a
 * lifecycle dispatcher and a widget measurer. A method works only on an instance built for its
 * kind. On any other instance its casts fail.
 */
package app.core

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.Selection
import android.view.KeyEvent
import androidx.lifecycle.a1_2
import androidx.lifecycle.b1
import androidx.lifecycle.c1_2
import androidx.lifecycle.d1_2
import androidx.lifecycle.w0_2
import androidx.lifecycle.y0_2
import androidx.lifecycle.y_2
import androidx.work.OverwritingInputMerger
import androidx.work.t_2
import c4.x_2
import com.appodeal.ads.ApdServiceRegistry
import com.appodeal.ads.LocationData
import com.appodeal.ads.RestrictedData
import com.appodeal.ads.a0_2
import com.appodeal.ads.b3_2
import com.appodeal.ads.d6_2
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.ext.setLogEnable
import com.appodeal.ads.g3_2
import com.appodeal.ads.m6_2
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.p1_2
import com.appodeal.ads.regulator.w_2
import com.appodeal.ads.services.stack_analytics.event_service.a_2
import com.appodeal.ads.unified.UnifiedAd
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedAdParams
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.appodeal.ads.unified.UnifiedBannerParams
import com.appodeal.ads.unified.UnifiedInterstitialCallback
import com.appodeal.ads.unified.UnifiedInterstitialParams
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.appodeal.ads.unified.UnifiedMrecParams
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.appodeal.ads.unified.UnifiedRewardedParams
import com.appodeal.ads.utils.Log
import com.appodeal.ads.v4_2
import com.appodeal.ads.w4_2
import com.appodeal.ads.w5_2
import com.bumptech.glide.load.ImageHeaderParser
import com.google.android.gms.internal.ads.oe0
import com.google.android.gms.internal.ads.qq
import com.teachersguidegrade11.books.ChapterLoader
import com.teachersguidegrade11.books.EnabledChapters
import e1.u_2
import gf.q_2
import io.sentry.b2_2
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.ObjectOutputStream
import java.io.OutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The meaning of primary, secondary and tertiary depends on kind, which selects the role of an instance.
class TaskHolder : c8.c_2,
    LocationData,
    com.appodeal.ads.utils.l_2,
    database.ValueListener,
    Flow<Any?> {

    /**
     * Set by every constructor. decodeBitmap, loadAd, getOrientation and similar methods branch on
     * it, and any unlisted value goes to their else branch. A kind-11 instance, for example, is
     * served only by those else branches.
     */
    @JvmField
    var kind = 0

    /**
     * For kind 19 this holds the RestrictedData that gates every location getter. For kind 2 it
     * holds the ViewModel store, and for kind 3 the current work id.
     */
    @JvmField
    var primary: Any? = null

    /**
     * For kind 19 this holds the location captured at construction, which may be null. For kind 0
     * it holds the MeasurePass reused by measure, and for kinds 12 to 16 the unified callback.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * For kind 19 this holds the 1 or 0 location type. For kind 1 it holds the pending lifecycle
     * dispatch, and for kind 20 the SQLiteDatabase that isDatabaseOpen checks.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Kind-19 snapshot. When a context is given and the AtomicBoolean in p1_2.b.a.g is false, the
     * last known location is read if fine or coarse permission is held. Otherwise the shared
     * lastLocation is reused.
     */
    constructor(context: Context?, restrictedData: RestrictedData) {
        this.kind = 19
        this.primary = restrictedData

        // With no context, or with the flag set, no lookup runs, and the value left by an earlier
        // instance is used.
        if (context != null && !(p1_2.b.a.g as AtomicBoolean).get()) {
            var location: Location? = null
            val fineGranted = context.checkPermission(
                "android.permission.ACCESS_FINE_LOCATION",
                android.os.Process.myPid(),
                android.os.Process.myUid()
            ) == PackageManager.PERMISSION_GRANTED
            // Coarse permission is checked only when fine permission is missing. With neither
            // granted, location stays null.
            if (fineGranted ||
                context.checkPermission(
                    "android.permission.ACCESS_COARSE_LOCATION",
                    android.os.Process.myPid(),
                    android.os.Process.myUid()
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // The LocationManager is kept through a WeakReference in d6_2.i so later instances
                // reuse it. When that reference is absent or cleared, a fresh manager is fetched
                // and cached.
                val cachedManager = d6_2.i
                val manager: LocationManager
                if (cachedManager != null && cachedManager.get() != null) {
                    manager = d6_2.i.get() as LocationManager
                } else {
                    manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    d6_2.i = WeakReference(manager)
                }
                // An empty Criteria with enabledOnly false can return a disabled provider too. A
                // null provider means no lookup at all.
                val bestProvider = manager.getBestProvider(Criteria(), false)
                if (bestProvider != null) {
                    // This text is logged only when the lookup throws. A SecurityException
                    // switches it to the permission message, while an IllegalArgumentException
                    // keeps this default text.
                    var failureMessage = "failed to retrieve GPS location: device has no GPS provider"
                    var failed = false
                    try {
                        location = manager.getLastKnownLocation(bestProvider)
                    } catch (ignore: SecurityException) {
                        failureMessage = "failed to retrieve GPS location: permission not granted"
                        failed = true
                    } catch (argumentException: IllegalArgumentException) {
                        failed = true
                    }
                    if (failed) {
                        Log.log("SDK", "Location", failureMessage)
                    }
                }
            }
            // A failed or empty lookup stores null here. lastLocation is replaced only by a
            // non-null result, so an older shared fix survives.
            secondary = location
            if (location != null) {
                lastLocation = location
            }
        } else {
            secondary = lastLocation
        }
        // This is the value getDeviceLocationType reports: 1 when a location was found or reused,
        // 0 when none was.
        tertiary = if (secondary != null) 1 else 0
    }

    /**
     * Delegates through the flags constructor, giving a kind-2 ViewModel lookup with the default
     * extras l1.a_2.b.
     */
    constructor(store: c1_2, factory: a1_2) : this(store, factory, 0)

    /**
     * Ad relay: tertiary holds the ad, primary the params and secondary the callback, matching the
     * casts in loadAd and notifyLoadFailed.
     */
    constructor(ad: UnifiedAd, params: UnifiedAdParams, callback: UnifiedAdCallback, kind: Int) {
        this.kind = kind
        this.tertiary = ad
        this.primary = params
        this.secondary = callback
    }

    /**
     * Stores the three values in order under the given kind without any checks. The methods
     * serving that kind decide how each slot is cast.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.primary = first
        this.secondary = second
        this.tertiary = third
    }

    /**
     * Kind 5: builds two lists aligned by index with masks. Entry i of primary comes from b3.n_2
     * applied to mask i's b.d, and entry i of secondary from mask i's c.r0(). Every element must
     * be an f3.f_2.
     */
    constructor(masks: List<*>) {
        this.kind = 5
        tertiary = masks
        primary = ArrayList<Any?>(masks.size)
        secondary = ArrayList<Any?>(masks.size)
        for (index in 0 until masks.size) {
            (primary as ArrayList<Any?>).add(b3.n_2((masks[index] as f3.f_2).b.d as List<*>))
            (secondary as ArrayList<Any?>).add((masks[index] as f3.f_2).c.r0())
        }
    }

    /**
     * Kind 28: tertiary starts as an empty ConcurrentHashMap, which allows concurrent access but
     * rejects null keys and null values.
     */
    constructor(descriptor: td.d_2, owner: e4.b_2) {
        this.kind = 28
        this.primary = descriptor
        this.secondary = owner
        this.tertiary = ConcurrentHashMap<Any?, Any?>()
    }

    /**
     * Kind 1: the no-argument Handler binds to the Looper of the constructing thread, so
     * construction needs a thread with a Looper. postLifecycleEvent posts to it.
     */
    constructor(provider: androidx.lifecycle.w_2) {
        this.kind = 1
        this.primary = y_2(provider)
        this.secondary = Handler()
    }

    /**
     * Kind-2 ViewModel lookup: get reads and fills the store's map, creates models with the
     * factory, and builds each creation's extras from these defaults.
     */
    constructor(store: c1_2, factory: a1_2, defaultCreationExtras: l1.b_2) {
        kind = 2
        primary = store
        secondary = factory
        tertiary = defaultCreationExtras
    }

    /**
     * The flags value is unused. It only lets the two-argument constructor delegate here with the
     * default extras.
     */
    constructor(store: c1_2, factory: a1_2, flags: Int) : this(store, factory, l1.a_2.b)

    /**
     * Kind 8: keeps a classifier, its argument list and an outer TaskHolder, which may be null.
     */
    constructor(classifierDescriptor: bd.h_2, arguments: List<*>, outerType: TaskHolder?) {
        this.kind = 8
        this.primary = classifierDescriptor
        this.secondary = arguments
        this.tertiary = outerType
    }

    /**
     * Kind 0 measurer. primary collects the widgets found by collectVisibleChildren, and secondary
     * is the single MeasurePass every measure call reuses. tertiary is the root container that
     * applyMeasuredSize updates.
     */
    constructor(container: z.e_2) {
        this.kind = 0
        primary = ArrayList<Any?>()
        secondary = MeasurePass()
        tertiary = container
    }

    /**
     * Kind 24: a listener for one book, used by onDataReceived.
     */
    constructor(loader: ChapterLoader, bookKey: String, books: ArrayList<*>) {
        this.kind = 24
        this.tertiary = loader
        this.secondary = bookKey
        primary = books
    }

    /**
     * Kind 26: primary holds the config and secondary the metadata source, which is the reverse of
     * the parameter order. The checker's Paint drives isTextRenderable.
     */
    constructor(metadataSource: qq, config: u7.e_2, glyphChecker: e1.c_2) {
        kind = 26
        primary = config
        secondary = metadataSource
        tertiary = glyphChecker
    }

    /**
     * Uses the owner's own default creation extras when it is an androidx.lifecycle.j, and
     * l1.a_2.b otherwise.
     */
    constructor(owner: d1_2, factory: a1_2) : this(
        owner.viewModelStore,
        factory,
        if (owner is androidx.lifecycle.j) owner.defaultViewModelCreationExtras else l1.a_2.b
    )

    /**
     * Kind 3 builder. A random UUID becomes the id, and the spec is built from that id's string
     * and the worker class name. The class name is also the first tag, and spec.d is set to the
     * OverwritingInputMerger class name.
     */
    constructor(workerClass: Class<*>) {
        kind = 3
        this.tertiary = HashSet<String>()
        this.primary = UUID.randomUUID()
        this.secondary = t2.i_2((primary as UUID).toString(), workerClass.name)
        val name = workerClass.name
        val tags = tertiary as HashSet<String>
        tags.add(name)
        val spec = secondary as t2.i_2
        spec.d = OverwritingInputMerger::class.java.name
    }

    /**
     * Kind 10 source over a stream. The array pool and parsers are each passed to p4.f_2.c before
     * being kept. The stream is wrapped in a glide i_2 whose d field the reading methods use.
     */
    constructor(stream: be.a_2, parsers: List<*>, arrayPool: oe0) {
        this.kind = 10
        p4.f_2.c(arrayPool, "Argument must not be null")
        this.secondary = arrayPool
        p4.f_2.c(parsers, "Argument must not be null")
        this.tertiary = parsers
        this.primary = com.bumptech.glide.load.data.i_2(stream, arrayPool)
    }

    /**
     * Kind 18 captures the objects applySettings reads, and 20 starts an empty event queue with
     * column names id and data. Kind 21 starts the three lists that copy duplicates, and 25 leaves
     * every slot null. Any other kind gets two immutable empty lists.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> {
                primary = com.appodeal.ads.u_2.a_5
                secondary = com.appodeal.ads.context.g_2.b
                tertiary = com.appodeal.ads.utils.session.o_2.b
            }
            20 -> {
                primary = ArrayList<Any?>()
                secondary = arrayOf("id", "data")
            }
            21 -> {
                primary = ArrayList<Any?>()
                secondary = ArrayList<Any?>()
                tertiary = ArrayList<Any?>()
            }
            25 -> {
            }
            else -> {
                primary = Collections.emptyList<Any?>()
                secondary = Collections.emptyList<Any?>()
            }
        }
    }

    /**
     * Kind 11 source over a file descriptor. Unlike kind 10, the pool is in primary, the parsers
     * are in secondary and the descriptor wrapper is in tertiary.
     */
    constructor(descriptor: ParcelFileDescriptor, parsers: List<*>, arrayPool: oe0) {
        this.kind = 11
        p4.f_2.c(arrayPool, "Argument must not be null")
        primary = arrayPool
        p4.f_2.c(parsers, "Argument must not be null")
        secondary = parsers
        tertiary = com.bumptech.glide.load.data.i_2(descriptor)
    }

    /**
     * Errors are ignored, so after a failure the loader is not advanced for this book.
     */
    override fun onStateChanged(error: database.DataError) {
    }

    /**
     * Collects the names of enabled chapters from the snapshot's children in iteration order.
     */
    override fun onDataReceived(snapshot: b2_2) {
        val enabledNames = ArrayList<Any?>()
        for (entry in snapshot.d as nodes.IndexedChildren) {
            val key = entry.key.name
            (snapshot.e as database.DataReference).child(key)
            val value = nodes.IndexedChildren.from(entry.node)
            // A child that fails conversion is skipped by the empty catch, and the rest are still
            // read.
            try {
                val chapters = mapping.ValueMapper.convert(value.node.getValue(), EnabledChapters::class.java) as EnabledChapters
                // After trimming, only a case-insensitive true enables the chapter. " TRUE "
                // counts, while "yes" or "1" does not.
                if (java.lang.Boolean.parseBoolean(chapters.enabled.trim())) {
                    enabledNames.add(chapters.name)
                }
            } catch (exception: Exception) {
            }
        }
        // The list is stored under bookKey and loadedCount is incremented before continueLoading
        // runs, so continueLoading already sees this book counted.
        val loader = tertiary as ChapterLoader
        loader.chaptersByBook.put(secondary as String, enabledNames)
        loader.loadedCount++
        loader.continueLoading(primary as ArrayList<*>)
    }

    /**
     * Kind 9 decodes the ByteBuffer and kind 10 the reset stream. Any other kind decodes the file
     * descriptor in tertiary. BitmapFactory may return null.
     */
    fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        when (kind) {
            9 -> {
                val buffer = p4.b_2.c(primary as ByteBuffer)
                return BitmapFactory.decodeStream(p4.a_2(buffer), null, options)
            }
            10 -> {
                val rewinder = primary as com.bumptech.glide.load.data.i_2
                val stream = rewinder.d as x_2
                // Resetting returns the stream to its mark, so a decode after header parsing
                // starts from the same position.
                stream.reset()
                return BitmapFactory.decodeStream(stream, null, options)
            }
            else -> {
                return BitmapFactory.decodeFileDescriptor(
                    (tertiary as com.bumptech.glide.load.data.i_2).e().fileDescriptor, null, options
                )
            }
        }
    }

    /**
     * Kind 20 flushes queued events. Other kinds report through w4_2.g.p that view tracking
     * finished.
     */
    override fun b() {
        if (kind == 20) {
            // While the database is closed nothing is written, and the events stay queued for a
            // later call.
            if (isDatabaseOpen() && (primary as ArrayList<*>).size > 0) {
                // Inserts and the clear share one lock on this. An event whose insert fails is
                // dropped with the rest.
                synchronized(this) {
                    for (event in primary as ArrayList<a_2>) {
                        insertEvent(event)
                    }
                    (primary as ArrayList<*>).clear()
                }
            }
        } else {
            Log.debug("ViewAdRenderer", "VisibilityTracker", "onViewTrackingFinished")
            ((primary as w4_2).g).p(
                secondary as a0_2,
                tertiary as w5_2,
                null
            )
        }
    }

    /**
     * Uses the same ad and w5_2 slots as the finish path in b.
     */
    override fun a() {
        Log.debug("ViewAdRenderer", "VisibilityTracker", "onViewShown")
        ((primary as w4_2).g).v(secondary as a0_2, tertiary as w5_2, null)
    }

    /**
     * Kinds 12 banner, 13 interstitial, 14 MREC and 15 rewarded go to MRAID loaders. Kind 16
     * interstitial and any other kind's rewarded go to VAST loaders.
     */
    fun loadAd(context: Context, loadedAd: Any) {
        when (kind) {
            12 -> {
                val ad = loadedAd as com.appodeal.ads.adapters.iab.mraid.unified.f_2
                val adapter = tertiary as com.appodeal.ads.adapters.bidon.banner.b_2
                (adapter.b as com.appodeal.ads.adapters.iab.mraid.unified.a_2).j(
                    context,
                    primary as UnifiedBannerParams,
                    ad,
                    secondary as UnifiedBannerCallback
                )
            }
            // Interstitial and rewarded both use the j loader's g method; only the params and
            // callback casts differ.
            13 -> {
                val ad = loadedAd as com.appodeal.ads.adapters.iab.mraid.unified.f_2
                val callback = secondary as UnifiedInterstitialCallback
                ((tertiary as com.appodeal.ads.adapters.bidon.interstitial.a_2).b as com.appodeal.ads.adapters.iab.mraid.unified.j).g(
                    context,
                    primary as UnifiedInterstitialParams, ad, callback
                )
            }
            14 -> {
                val ad = loadedAd as com.appodeal.ads.adapters.iab.mraid.unified.f_2
                val callback = secondary as UnifiedMrecCallback
                ((tertiary as com.appodeal.ads.adapters.bidon.mrec.a_2).b as com.appodeal.ads.adapters.iab.mraid.unified.k_2).h(
                    context,
                    primary as UnifiedMrecParams, ad, callback
                )
            }
            15 -> {
                val ad = loadedAd as com.appodeal.ads.adapters.iab.mraid.unified.f_2
                val callback = secondary as UnifiedRewardedCallback
                ((tertiary as com.appodeal.ads.adapters.bidon.rewarded.a_2).b as com.appodeal.ads.adapters.iab.mraid.unified.j).g(
                    context,
                    primary as UnifiedRewardedParams, ad, callback
                )
            }
            16 -> {
                val ad = loadedAd as com.appodeal.ads.adapters.iab.vast.unified.c_2
                val callback = secondary as UnifiedInterstitialCallback
                (tertiary as com.appodeal.ads.adapters.iab.vast.interstitial.a_2).a.g(
                    context,
                    primary as UnifiedInterstitialParams, ad, callback
                )
            }
            else -> {
                val ad = loadedAd as com.appodeal.ads.adapters.iab.vast.unified.c_2
                val callback = secondary as UnifiedRewardedCallback
                (tertiary as com.appodeal.ads.adapters.iab.vast.rewarded_video.a_2).a.g(
                    context,
                    primary as UnifiedRewardedParams, ad, callback
                )
            }
        }
    }

    /**
     * Each kind's callback type matches the one loadAd uses, so every unlisted kind needs a
     * rewarded callback.
     */
    fun notifyLoadFailed(loadingError: LoadingError) {
        when (kind) {
            12 -> {
                (secondary as UnifiedBannerCallback).onAdLoadFailed(loadingError)
            }
            13 -> {
                (secondary as UnifiedInterstitialCallback).onAdLoadFailed(loadingError)
            }
            14 -> {
                (secondary as UnifiedMrecCallback).onAdLoadFailed(loadingError)
            }
            15 -> {
                (secondary as UnifiedRewardedCallback).onAdLoadFailed(loadingError)
            }
            16 -> {
                (secondary as UnifiedInterstitialCallback).onAdLoadFailed(loadingError)
            }
            else -> {
                (secondary as UnifiedRewardedCallback).onAdLoadFailed(loadingError)
            }
        }
    }

    /**
     * b0 and c0 are zeroed while O and L apply the size, then restored, with a negative saved
     * value restored as 0. For example, b0 = -5 becomes 0, while 20 stays 20.
     */
    fun applyMeasuredSize(container: z.e_2, pass: Int, width: Int, height: Int) {
        val minWidth = container.b0
        val minHeight = container.c0
        container.b0 = 0
        container.c0 = 0
        container.O(width)
        container.L(height)
        container.b0 = if (minWidth < 0) 0 else minWidth
        container.c0 = if (minHeight < 0) 0 else minHeight
        // The pass number goes to the root container in tertiary, not to the container passed in,
        // before U runs on the root.
        val root = tertiary as z.e_2
        root.t0 = pass
        root.U()
    }

    /**
     * Builds a kind-21 instance whose lists hold the same element references as this one. A null
     * source list leaves the matching new list empty.
     */
    fun copy(): TaskHolder {
        val copy = TaskHolder(21)
        val sourcePrimary = primary as ArrayList<Any?>?
        val targetPrimary = copy.primary as ArrayList<Any?>
        if (sourcePrimary != null) {
            targetPrimary.clear()
            targetPrimary.addAll(sourcePrimary)
        }
        val sourceSecondary = secondary as ArrayList<Any?>?
        val targetSecondary = copy.secondary as ArrayList<Any?>
        if (sourceSecondary != null) {
            targetSecondary.clear()
            targetSecondary.addAll(sourceSecondary)
        }
        val targetTertiary = copy.tertiary as ArrayList<Any?>
        val sourceTertiary = tertiary as ArrayList<Any?>?
        if (sourceTertiary != null) {
            targetTertiary.clear()
            targetTertiary.addAll(sourceTertiary)
        }
        return copy
    }

    /**
     * Only kind 10 acts: under the stream's lock, the stream's e field is set to the size of its c
     * array.
     */
    fun close() {
        when (kind) {
            9 -> return
            10 -> {
                val stream = (primary as com.bumptech.glide.load.data.i_2).d as x_2
                synchronized(stream) { stream.e = stream.c.size }
            }
            else -> return
        }
    }

    /**
     * metadata.c caches the result: 0 means unchecked, 1 not renderable, 2 renderable. The
     * measuring runs once per metadata.
     */
    fun isTextRenderable(text: CharSequence, start: Int, end: Int, metadata: e1.n_2): Boolean {
        if (metadata.c == 0) {
            val item = metadata.c()
            // The short at item.a plus the offset is read only when item.a(8) returns a nonzero
            // offset. Otherwise the value is 0, which passes the version test.
            val offset = item.a(8)
            val sinceSdk: Short = if (offset != 0) (item.d as ByteBuffer).getShort(offset + item.a) else 0
            val checker = tertiary as e1.c_2
            val sdk = Build.VERSION.SDK_INT
            val hasGlyph: Boolean
            // From API M on, the check runs regardless of the stored value. Before M, a stored 24
            // on level 21 gives false without measuring.
            if (sdk >= Build.VERSION_CODES.M || sinceSdk <= sdk) {
                val builderCache = e1.c_2.b
                if (builderCache.get() == null) {
                    builderCache.set(StringBuilder())
                }
                // The StringBuilder is reused from the e1.c_2.b holder and cleared with
                // setLength(0). Only the chars from start up to end are copied in.
                val builder = builderCache.get() as StringBuilder
                builder.setLength(0)
                for (index in start until end) {
                    builder.append(text[index])
                }
                val paint = checker.a
                val candidate = builder.toString()
                // From M on, the answer comes entirely from i0.f_2.a with the checker's Paint.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hasGlyph = i0.f_2.a(paint, candidate)
                } else {
                    val length = candidate.length
                    // Before M, a lone whitespace char counts as renderable, and a measured width
                    // of zero counts as missing.
                    if (length == 1 && Character.isWhitespace(candidate[0])) {
                        hasGlyph = true
                    } else {
                        // A fixed probe string and "m" serve as reference widths. Twice the m
                        // width caps how wide a multi-code-point sequence may be.
                        val missingGlyphWidth = paint.measureText("\udb3f\udffd")
                        val emWidth = paint.measureText("m")
                        val width = paint.measureText(candidate)
                        if (width == 0.0f) {
                            hasGlyph = false
                        } else {
                            // A sequence of several code points is one glyph only if it is narrower than its parts drawn separately
                            var singleGlyph = true
                            if (candidate.codePointCount(0, candidate.length) > 1) {
                                // With m at 8 px, a two-code-point sequence 17 px wide is rejected
                                // because 17 > 16. At 12 px it is compared with 10 + 10 = 20 for
                                // its parts drawn separately, and kept.
                                if (width > emWidth * 2.0f) {
                                    singleGlyph = false
                                } else {
                                    var separateWidth = 0.0f
                                    var index = 0
                                    while (index < length) {
                                        val next = Character.charCount(candidate.codePointAt(index)) + index
                                        separateWidth += paint.measureText(candidate, index, next)
                                        index = next
                                    }
                                    if (width >= separateWidth) {
                                        singleGlyph = false
                                    }
                                }
                            }
                            if (!singleGlyph) {
                                hasGlyph = false
                            } else if (width == missingGlyphWidth) {
                                // A cached pair of Rects is emptied and reused after the first
                                // call.
                                val rectCache = i0.h_2.a
                                var bounds = rectCache.get() as q0.c_2?
                                if (bounds == null) {
                                    bounds = q0.c_2(Rect(), Rect())
                                    rectCache.set(bounds)
                                } else {
                                    (bounds.a as Rect).setEmpty()
                                    (bounds.b as Rect).setEmpty()
                                }
                                val missingBounds = bounds.a as Rect
                                paint.getTextBounds("\udb3f\udffd", 0, 2, missingBounds)
                                val candidateBounds = bounds.b as Rect
                                paint.getTextBounds(candidate, 0, length, candidateBounds)
                                hasGlyph = missingBounds != candidateBounds
                            } else {
                                hasGlyph = true
                            }
                        }
                    }
                }
            } else {
                hasGlyph = false
            }
            metadata.c = if (hasGlyph) 2 else 1
        }
        return metadata.c == 2
    }

    /**
     * Failures from u_2.g pass through the Result, and a null settings object changes nothing.
     * Otherwise settings are applied in this order: log level, post-bid, child mode, regulation,
     * do-not-collect fields, session, then services.
     */
    suspend fun applySettings(): Result<Unit> {
        return (primary as com.appodeal.ads.u_2).g().map { settings ->
            if (settings != null) {
                // A false or absent log flag leaves the current level untouched.
                if (settings.optBoolean("log")) {
                    val verbose = Log.LogLevel.verbose
                    g3_2.e = verbose
                    logInternal("AppodealSettings", "setLogLevel: $verbose")
                    m6_2.z.a("log level: $verbose")
                    setLogEnable(true)
                }

                // An absent key keeps the previous post_bid value rather than resetting it.
                if (settings.has("post_bid")) {
                    g3_2.d = settings.optBoolean("post_bid", false)
                }
                if (settings.has("for_kids")) {
                    // g3_2.d runs only when b3_2.f() gives a different result after b3_2.d is set.
                    val wasForKids = b3_2.f()
                    b3_2.d = settings.optBoolean("for_kids", false)

                    if (wasForKids != b3_2.f()) {
                        g3_2.d()
                    }
                }
                // gdpr and ccpa record only whether each key exists. consent defaults to true.
                val regulator = com.appodeal.ads.x_2.a() as w_2
                regulator.apply {
                    a_5 = settings.has("gdpr")
                    b = settings.has("ccpa")
                    e = settings.optBoolean("consent", true)
                }
                // The set is rebuilt on every call, so fields from the previous settings do not
                // carry over.
                val doNotCollect = com.appodeal.ads.x_2.h
                doNotCollect.clear()

                // A do_not_collect array adds each entry that optString returns as non-null. A
                // section that is not an object, or has no such key, adds the defaults in x_2.g,
                // so {"gdpr":{}} adds them all. A key whose value is not an array adds nothing.
                if (settings.has("gdpr")) {
                    val gdpr = settings.optJSONObject("gdpr")
                    if (gdpr != null && gdpr.has("do_not_collect")) {
                        val fields = gdpr.optJSONArray("do_not_collect")
                        if (fields != null) {
                            for (index in 0 until fields.length()) {
                                val field = fields.optString(index, null)
                                if (field != null) {
                                    com.appodeal.ads.x_2.h.add(field)
                                }
                            }
                        }
                    } else {
                        doNotCollect.addAll(com.appodeal.ads.x_2.g)
                    }
                }

                // ccpa adds to the same set after gdpr, so with both present the set holds fields
                // from both.
                if (settings.has("ccpa")) {
                    val ccpa = settings.optJSONObject("ccpa")
                    if (ccpa != null && ccpa.has("do_not_collect")) {
                        val fields = ccpa.optJSONArray("do_not_collect")
                        if (fields != null) {
                            for (index in 0 until fields.length()) {
                                val field = fields.optString(index, null)
                                if (field != null) {
                                    com.appodeal.ads.x_2.h.add(field)
                                }
                            }
                        }
                    } else {
                        com.appodeal.ads.x_2.h.addAll(com.appodeal.ads.x_2.g)
                    }
                }
                (tertiary as com.appodeal.ads.utils.session.p_2).a(settings)
                // The init array is null when the key is missing, and it is passed on as is.
                val initArray = settings.optJSONArray("init")
                ApdServiceRegistry.getInstance().initialize(
                    (secondary as ContextProvider).getApplicationContext(),
                    initArray
                )
            }
        }
    }

    /**
     * Writes the Java-serialized a field of the event into the data column of events. The logged
     * id is -1 when the database is closed or the insert fails.
     */
    fun insertEvent(event: a_2) {
        val recordId: Long
        if (isDatabaseOpen()) {
            var stream: OutputStream? = null
            // stream tracks the outermost stream created so far. The finally step gets the
            // ObjectOutputStream once it exists, or the byte stream if its construction threw.
            val bytes: ByteArray = try {
                val byteStream = ByteArrayOutputStream()
                stream = byteStream
                val objectStream = ObjectOutputStream(byteStream)
                stream = objectStream
                objectStream.writeObject(event.a)
                byteStream.toByteArray() ?: ByteArray(0)
            } catch (throwable: Throwable) {
                android.util.Log.d("StackAnalytics", "Exception", throwable)
                ByteArray(0)
            } finally {
                i6.a_2.g(stream)
            }
            val contentValues = ContentValues(1).apply {
                put("data", bytes)
            }
            recordId =
                (tertiary as SQLiteDatabase?)?.insert("events", null, contentValues)
                    ?: -1L
        } else {
            recordId = -1L
        }
        val message = "insert - id: $recordId"
        // The insert result is logged only while com.bumptech.glide.c_2.b is true.
        if (com.bumptech.glide.c_2.b) {
            android.util.Log.d(
                "StackAnalytics",
                "Event [SQLiteEventStore] " + message
            )
        }
    }

    /**
     * A missing database in tertiary counts as closed.
     */
    fun isDatabaseOpen(): Boolean {
        val database = tertiary as SQLiteDatabase?
        return database != null && database.isOpen
    }

    /**
     * Refills primary with the children whose behaviour on either axis is 3, the value measure
     * also tests. It then sets b on the container's s0.
     */
    fun collectVisibleChildren(container: z.e_2) {
        val matchedWidgets = primary as ArrayList<Any?>
        matchedWidgets.clear()
        val count = container.q0.size
        for (index in 0 until count) {
            val widget = container.q0[index] as z.d_2
            val dimensionBehaviour = widget.p0
            if (dimensionBehaviour[0] == 3 || dimensionBehaviour[1] == 3) {
                matchedWidgets.add(widget)
            }
        }
        container.s0.b = true
    }

    /**
     * Builds a request from the current id, spec and tags. It then draws a new id and swaps
     * secondary for a copy of the spec, so later edits do not reach the returned request.
     */
    fun buildWorkRequest(): t_2 {
        val id = primary as UUID
        val spec = secondary as t2.i_2
        val tags = tertiary as HashSet<String>
        val request = t_2()

        request.a = id
        request.b = spec
        // The tags set is handed over as is, so the request and this builder share it.
        request.c = tags

        val constraints = spec.j
        val sdk = Build.VERSION.SDK_INT
        // An expedited spec (q set) is rejected when any of these holds: on API N or later a
        // nonempty h.a, d, b, or on API M or later c. For example, d set on an expedited spec
        // throws here.
        val hasUnsupportedConstraints = sdk >= Build.VERSION_CODES.N && constraints.h.a.size > 0 || constraints.d || constraints.b ||
            sdk >= Build.VERSION_CODES.M && constraints.c
        if ((secondary as t2.i_2).q && hasUnsupportedConstraints) {
            throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
        }
        // The id is replaced only after validation, so a rejected build leaves the id and spec
        // unchanged.
        primary = UUID.randomUUID()

        val source = secondary as t2.i_2
        val copy = t2.i_2()

        // The field copies that follow overwrite every default set here.
        copy.b = 1
        copy.e = androidx.work.i_2.c
        copy.f = copy.e
        copy.j = androidx.work.c_2.i
        copy.l = 1
        copy.m = 30000L
        copy.p = -1L
        copy.r = 1

        copy.a = source.a
        copy.c = source.c
        copy.b = source.b
        copy.d = source.d
        // e and f are wrapped in new androidx.work.i_2 instances built from the source values.
        copy.e = androidx.work.i_2(source.e)
        copy.f = androidx.work.i_2(source.f)
        copy.g = source.g
        copy.h = source.h
        copy.i = source.i

        val sourceConstraints = source.j
        // h is later taken from the source constraints, so the e_2 created first is discarded.
        val constraintsCopy = androidx.work.c_2(0)
        constraintsCopy.a = 1
        constraintsCopy.f = -1L
        constraintsCopy.g = -1L
        constraintsCopy.h = androidx.work.e_2()
        constraintsCopy.b = sourceConstraints.b
        constraintsCopy.c = sourceConstraints.c
        constraintsCopy.a = sourceConstraints.a
        constraintsCopy.d = sourceConstraints.d
        constraintsCopy.e = sourceConstraints.e
        constraintsCopy.h = sourceConstraints.h
        copy.j = constraintsCopy

        copy.k = source.k
        copy.l = source.l
        copy.m = source.m
        copy.n = source.n
        copy.o = source.o
        copy.p = source.p
        copy.q = source.q
        copy.r = source.r

        secondary = copy

        // The copy's id string matches the newly drawn UUID, not the returned request's id.
        copy.a = (primary as UUID).toString()

        return request
    }

    /**
     * Returns null when location may not be sent or none was found.
     */
    override fun getDeviceLocation(): Location? {
        var location: Location? = null
        if ((primary as RestrictedData).canSendLocation()) {
            location = secondary as Location?
        }
        return location
    }

    /**
     * Gated by canSendLocationType, unlike the other getters, which check canSendLocation.
     */
    override fun getDeviceLocationType(): Int? {
        var locationType: Int? = null
        if ((primary as RestrictedData).canSendLocationType()) {
            locationType = tertiary as Int?
        }
        return locationType
    }

    /**
     * Prefers the captured location and otherwise falls back to f of v4_2.a().
     */
    override fun obtainLatitude(): Float? {
        var latitude: Float? = null
        if ((primary as RestrictedData).canSendLocation()) {
            latitude = if (secondary != null) {
                (secondary as Location).latitude.toFloat()
            } else {
                v4_2.a().f
            }
        }
        return latitude
    }

    override fun obtainLongitude(): Float? {
        var longitude: Float? = null
        if ((primary as RestrictedData).canSendLocation()) {
            longitude = if (secondary != null) {
                (secondary as Location).longitude.toFloat()
            } else {
                v4_2.a().g
            }
        }
        return longitude
    }

    /**
     * Both coordinates must be non-null. They may come from the fallback values, and the provider
     * name is unknown.
     */
    override fun obtainLocation(): Location? {
        var location: Location? = null
        if ((primary as RestrictedData).canSendLocation()) {
            val latitude = obtainLatitude()
            if (latitude != null) {
                val longitude = obtainLongitude()
                if (longitude != null) {
                    location = Location("unknown")
                    location.latitude = latitude.toDouble()
                    location.longitude = longitude.toDouble()
                }
            }
        }
        return location
    }

    /**
     * Does nothing unless isLoggable. An exception's stack trace is appended after a newline, and
     * the message goes to m with code 1 under the tag in secondary.
     */
    fun logError(text: String, exception: Exception?, vararg args: Any?) {
        if (!isLoggable()) return

        var message = formatMessage(text, *args)
        if (exception != null) {
            val builder = StringBuilder(message + "\n")
            val stringWriter = StringWriter()
            exception.printStackTrace(PrintWriter(stringWriter))
            message = builder.append(stringWriter.toString()).toString()
        }
        (primary as b9.a_2).m(1, secondary as String, message)
    }

    /**
     * Neither this nor logThrowable checks isLoggable before calling m.
     */
    fun logInfo(text: String) {
        val message = formatMessage(text)
        (primary as b9.a_2).m(3, secondary as String, message)
    }

    fun logThrowable(text: String, throwable: Throwable) {
        val message = formatMessage(text)
        val stringWriter = StringWriter()
        throwable.printStackTrace(PrintWriter(stringWriter))
        val fullMessage = message + "\n" + stringWriter.toString()
        (primary as b9.a_2).m(4, secondary as String, fullMessage)
    }

    /**
     * Loggable when x.e_2.e of the logger's c is 0 or less.
     */
    fun isLoggable(): Boolean {
        return x.e_2.e((primary as b9.a_2).c) <= 0
    }

    /**
     * Each class maps to one key built from its canonical name. Local and anonymous classes have
     * none and are refused.
     */
    fun <T : androidx.lifecycle.x0> get(modelClass: Class<T>): T {
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName)
    }

    /**
     * A stored instance of modelClass is returned, and a b1 factory first receives it through a.
     */
    fun <T : androidx.lifecycle.x0> get(modelClass: Class<T>, key: String): T {
        val store = primary as c1_2
        val models = store.a
        val existing = models[key]
        val factory = secondary as a1_2
        if (modelClass.isInstance(existing)) {
            val requeryFactory = if (factory is b1) factory else null
            if (requeryFactory != null) {
                requeryFactory.a(existing!!)
            }
            return existing as T
        }
        val extras = l1.c_2(tertiary as l1.b_2)
        extras.a.put(y0_2.e, key)
        val viewModel = try {
            factory.t(modelClass, extras)
        } catch (error: AbstractMethodError) {
            factory.s(modelClass)
        }
        // Asking for class B under a key holding an A replaces the A and calls b on it.
        val previous = models.put(key, viewModel)
        previous?.b()
        return viewModel
    }

    /**
     * The first parser result other than -1 wins, and -1 means none gave one.
     */
    @Throws(IOException::class)
    fun getOrientation(): Int {
        when (kind) {
            9 -> {
                val buffer = p4.b_2.c(primary as ByteBuffer)
                val arrayPool = tertiary as oe0
                // A null from p4.b_2.c returns -1 before any parser runs.
                if (buffer == null) {
                    return -1
                }
                val parsers = secondary as List<*>
                val count = parsers.size
                for (index in 0 until count) {
                    val parser = parsers[index] as t3.d_2
                    val orientation = try {
                        parser.b(buffer, arrayPool)
                    } finally {
                        // The buffer goes through p4.b_2.c again after each attempt, even one that
                        // threw.
                        p4.b_2.c(buffer)
                    }
                    if (orientation != -1) {
                        return orientation
                    }
                }
                return -1
            }
            10 -> {
                val stream = (primary as com.bumptech.glide.load.data.i_2).d as x_2
                stream.reset()
                return b8.b_2.C(
                    tertiary as List<*>,
                    stream,
                    secondary as oe0
                )
            }
            else -> {
                val rewinder = tertiary as com.bumptech.glide.load.data.i_2
                val arrayPool = primary as oe0
                val parsers = secondary as List<*>
                val count = parsers.size
                for (index in 0 until count) {
                    val parser = parsers[index] as t3.d_2
                    var stream: x_2? = null
                    val orientation: Int
                    try {
                        // Each parser reads through a new x_2 over a fresh FileInputStream. The
                        // finally block calls d on the stream and e on the rewinder.
                        stream = x_2(FileInputStream(rewinder.e().fileDescriptor), arrayPool)
                        orientation = parser.a(stream, arrayPool)
                    } finally {
                        stream?.d()
                        rewinder.e()
                    }
                    if (orientation != -1) {
                        return orientation
                    }
                }
                return -1
            }
        }
    }

    /**
     * Same parser order as getOrientation, with UNKNOWN meaning no result.
     */
    @Throws(IOException::class)
    fun getImageType(): ImageHeaderParser.ImageType {
        when (kind) {
            9 -> {
                val buffer = p4.b_2.c(primary as ByteBuffer)
                return b8.b_2.F(secondary as List<*>, buffer)
            }
            10 -> {
                val stream = (primary as com.bumptech.glide.load.data.i_2).d as x_2
                stream.reset()
                return b8.b_2.E(
                    tertiary as List<*>,
                    stream,
                    secondary as oe0
                )
            }
            else -> {
                val rewinder = tertiary as com.bumptech.glide.load.data.i_2
                val arrayPool = primary as oe0
                val parsers = secondary as List<*>
                val count = parsers.size
                for (index in 0 until count) {
                    val parser = parsers[index] as t3.d_2
                    var stream: x_2? = null
                    val type: ImageHeaderParser.ImageType
                    try {
                        stream = x_2(FileInputStream(rewinder.e().fileDescriptor), arrayPool)
                        type = parser.d(stream)
                    } finally {
                        stream?.d()
                        rewinder.e()
                    }
                    if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                        return type
                    }
                }
                return ImageHeaderParser.ImageType.UNKNOWN
            }
        }
    }

    /**
     * The return value tells whether the measurer requested a solver pass.
     */
    fun measure(strategy: Int, measurer: c0.f_2, widget: z.d_2): Boolean {
        val dimensionBehaviour = widget.p0
        // Because this MeasurePass is shared, concurrent measure calls on one instance would
        // overwrite each other's values.
        val result = secondary as MeasurePass
        result.horizontalBehavior = dimensionBehaviour[0]
        result.verticalBehavior = dimensionBehaviour[1]
        result.horizontalDimension = widget.q()
        result.verticalDimension = widget.k()
        result.measuredNeedsSolverPass = false
        result.measureStrategy = strategy
        val horizontalMatch = result.horizontalBehavior == 3
        val verticalMatch = result.verticalBehavior == 3
        val horizontalRatio = horizontalMatch && widget.W > 0.0f
        val verticalRatio = verticalMatch && widget.W > 0.0f
        val matchConstraints = widget.t
        // An axis with behaviour 3, W greater than 0 and match constraint 4 goes out as 1.
        // Horizontal 3 with W 1.5 and t[0] 4 becomes 1, but with W 0 it stays 3.
        if (horizontalRatio && matchConstraints[0] == 4) {
            result.horizontalBehavior = 1
        }
        if (verticalRatio && matchConstraints[1] == 4) {
            result.verticalBehavior = 1
        }
        measurer.b(widget, result)
        widget.O(result.measuredWidth)
        widget.L(result.measuredHeight)
        widget.E = result.measuredHasBaseline
        widget.I(result.measuredBaseline)
        // The strategy is reset so the shared result object does not carry it into a later call.
        result.measureStrategy = 0
        return result.measuredNeedsSolverPass
    }

    /**
     * The secondary provider's value is only cast to b8.c_2 and then dropped. A null context
     * throws before b8.e_2 is built.
     */
    override fun zza_5(): Any {
        val tracker = (primary as c8.c_2).zza_5()
        (secondary as c8.c_2).zza_5() as b8.c_2
        val context = (tertiary as b8.g_2).c.c
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return b8.e_2(tracker as b8.j, context)
    }

    /**
     * primary is emitted first. q_2 then shares the accumulator holding it while secondary is
     * collected.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val accumulator = Ref.ObjectRef<Any?>()
        accumulator.element = primary
        collector.emit(accumulator.element)
        (secondary as Flow<Any?>).collect(q_2(accumulator, tertiary as lc.a_2, collector))
    }

    /**
     * Without args, "100%" passes through unformatted. A non-null prefix in tertiary gives "prefix
     * - message".
     */
    fun formatMessage(text: String, vararg args: Any?): String {
        var message = text
        if (args.isNotEmpty()) {
            message = String.format(message, *args)
        }
        val prefix = tertiary as String?
        return if (prefix != null) prefix + " - " + message else message
    }

    /**
     * A stored earlier dispatch runs on this thread before the new one is posted at the front of
     * the queue.
     */
    fun postLifecycleEvent(event: androidx.lifecycle.n_2) {
        val pending = tertiary as w0_2?
        pending?.run()
        val dispatch = w0_2(primary as y_2, event)
        tertiary = dispatch
        (secondary as Handler).postAtFrontOfQueue(dispatch)
    }

    companion object {
        /**
         * Shared by all instances: the last non-null location a kind-19 constructor found.
         */
        @JvmField
        var lastLocation: Location? = null

        /**
         * Acts only with no modifiers and a collapsed cursor, removing a whole u_2 span at once.
         */
        @JvmStatic
        fun deleteSpanOnKey(editable: Editable, event: KeyEvent, forwardDelete: Boolean): Boolean {
            if (!KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                return false
            }
            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                val spans = editable.getSpans(selectionStart, selectionEnd, u_2::class.java)
                if (spans != null && spans.isNotEmpty()) {
                    for (span in spans) {
                        val spanStart = editable.getSpanStart(span)
                        val spanEnd = editable.getSpanEnd(span)
                        // For a span from 4 to 6, a backspace at 6, a forward delete at 4 or any
                        // delete at 5 removes it. A backspace at 4 does not. The first matching
                        // span wins.
                        if (forwardDelete && spanStart == selectionStart ||
                            !forwardDelete && spanEnd == selectionStart ||
                            selectionStart > spanStart && selectionStart < spanEnd
                        ) {
                            editable.delete(spanStart, spanEnd)
                            return true
                        }
                    }
                }
            }
            return false
        }
    }

}
