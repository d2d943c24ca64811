/*
 * Acts as one object that plays many unrelated roles, chosen by `kind` and fixed by whichever
 * constructor built it. Each constructor stores two collaborators in `target` and `payload`. Each
 * method casts them to the types its role needs, so a method called on a holder built for another
 * role fails with a ClassCastException. The roles include forwarding action-mode callbacks,
 * wrapping flow collectors, reporting fetch results, acknowledging persisted writes, and resolving
 * qualified names from string tables. Others hand out per-class ids, read and write preference
 * rows, post font results and build a consent request from application and device data.
 */
package app.dispatch

import actions.ActionModeCallback
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.graphics.drawable.AnimatedImageDrawable
import android.os.BaseBundle
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.DisplayCutout
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowInsets
import androidx.core.view.ViewCompat
import androidx.fragment.app.d2_2
import androidx.lifecycle.f0_2
import androidx.lifecycle.g0_2
import androidx.work.u_2
import androidx.work.x_2
import apis.ApiHelper
import appinfo.AppInfo
import builtins.ResourceLoader
import cachekeys.ClassTripleKey
import classloading.ClassLoading
import com.google.android.gms.common.internal.g_2
import com.google.android.gms.internal.ads.h1_2
import com.google.android.gms.internal.ads.s00
import com.google.android.gms.internal.ads.sl
import com.google.android.gms.internal.ads.v0_2
import components.ClassDataReader
import consent.ConsentRequestException
import consent.CutoutBounds
import consent.DebugFeature
import consent.DebugSettings
import consent.ResultHolder
import consent.StoredSettings
import decoding.HeaderSizeListener
import deferred.DeferredProvider
import delegates.CompatDelegate
import delegates.FadeListener
import drawables.DrawableResourceHolder
import errors.RequestError
import executors.MainThreadExecutor
import finders.ClassDataLookup
import flow.SharedSource
import flow.SubscribedSink
import fontcallbacks.FontCallback
import fonts.TypefaceResult
import futures.SettableResult
import holders.ListHolder
import ids.ClassIdentifier
import io.sentry.ILogger
import io.sentry.android.core.internal.util.c_2
import io.sentry.transport.h_2
import io.sentry.w0_2
import java.io.IOException
import java.util.Collections
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.FlowCollector
import loadconfig.LoadOptions
import loading.SourceFetchCoordinator
import lookup.ClassFinders
import maps.CompactMap
import menus.MenuHandle
import metadata.NameStrings
import metadata.QualifiedNameEntry
import metadata.QualifiedNames
import models.LoadRequest
import modes.ActionModeHandle
import prefs.PreferenceEntry
import prefs.PreferenceInserter
import reflection.ClassIds
import resolution.ClassDataEntry
import resolution.NameLookup
import scheduling.ScheduledNotice
import scopes.TokenScope
import solver.GoalSlot
import solver.RowSource
import storage.BoundQuery
import storage.Database
import sync.AckWriteTask
import sync.CompletionCallback
import sync.PendingWrite
import sync.ResultCallback
import sync.SyncCoordinator
import tasks.CallbackTask
import tokens.TokenSource
import versions.MetadataVersion

/**
 * Shared holder whose behaviour depends on [kind]; each constructor sets up one role.
 */
class DelegateHolder :
    SharedSource,
    ActionModeCallback, h_2, x_2, ResultCallback,
    NameLookup, TokenSource, com.bumptech.glide.load.data.d_2, ClassDataLookup {

    /**
     * Set once by the constructor. It decides which collaborators the `Int` constructor creates,
     * and only `toString` branches on it afterwards.
     */
    val kind: Int
    /**
     * The main collaborator each role casts into. It is a `var`, so a holder built with only
     * `payload`, such as kind 16, can get it later.
     */
    var target: Any? = null
    val payload: Any?

    constructor(kind: Int, target: Any?, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * `flag` is ignored, and the argument order differs from the three-argument constructor above,
     * so callers must match positions carefully.
     */
    constructor(payload: Any?, target: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    /**
     * Kind 7 pairs a state holder with a `SettableResult`. Kind 11 pairs a name-to-id map with a
     * counter starting at 0 for `idFor`. Any other value pairs an atomic reference with a map for
     * `putClasses`.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                target = g0_2()
                payload = SettableResult()
                // Must run after both fields are assigned, because `setState` casts `target` and
                // `payload`.
                setState(x_2.b0)
            }
            11 -> {
                target = ConcurrentHashMap<String, Int>()
                payload = AtomicInteger(0)
            }
            else -> {
                target = AtomicReference<Any?>()
                payload = CompactMap<Any?, Any?>()
            }
        }
    }

    /**
     * Kind 12 serves `getLongValue` and `insertPreference`. The inserter is built on the same
     * database, so both use one connection.
     */
    constructor(database: Database) {
        this.kind = 12
        target = database
        payload = PreferenceInserter(database, 1)
    }

    /**
     * Kind 1 serves `findKotlinClass`, which loads classes through this loader.
     */
    constructor(classLoader: ClassLoader) {
        this.kind = 1
        target = classLoader
        payload = ResourceLoader()
    }

    /**
     * Kind 10. The atomic reference is created before this holder registers itself with the
     * provider.
     */
    constructor(provider: DeferredProvider) {
        this.kind = 10
        target = provider
        payload = AtomicReference<Any?>()
        provider.whenAvailable(d2_2(this, 23))
    }

    /**
     * Kind 16 leaves `target` null, so `toString` prints "[ ] null" until a `GoalSlot` is
     * assigned.
     */
    constructor(source: RowSource) {
        this.kind = 16
        payload = source
    }

    override fun onCreateMode(mode: ActionModeHandle?, menu: MenuHandle?): Boolean =
        (target as ActionModeCallback).onCreateMode(mode, menu)

    override fun onItemClicked(mode: ActionModeHandle?, item: MenuItem?): Boolean =
        (target as ActionModeCallback).onItemClicked(mode, item)

    /**
     * Each collector is wrapped in a `SubscribedSink` together with `payload`, which must be a
     * suspending action on the collector, before it reaches the shared source.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>): Nothing =
        (target as SharedSource).collect(
            SubscribedSink(collector, payload as suspend FlowCollector<Any?>.() -> Unit)
        )

    /**
     * Failure path of a fetch. The report goes out only when the coordinator's current load is
     * this exact request by identity. A result from a superseded load is dropped silently.
     */
    override fun d(exception: Exception?) {
        val coordinator = payload as SourceFetchCoordinator
        val load = target as LoadRequest
        val current = coordinator.currentLoad
        if (current != null && current === load) {
            val fetcher = load.fetcher
            coordinator.callback.onFetchFailed(
                coordinator.originalKey,
                exception,
                fetcher,
                fetcher.c()
            )
        }
    }

    /**
     * The listener task runs on the notice's executor, which must be a `ScheduledExecutorService`
     * or the cast throws.
     */
    override fun notifyListener(notice: ScheduledNotice) {
        sl.v((payload as AtomicReference<*>).get())
        val task = io.sentry.cache.h_2(notice.listener)
        (notice.executor as ScheduledExecutorService).execute(task)
    }

    override fun requestToken(scope: TokenScope?, callback: CompletionCallback?) {
        (target as DeferredProvider).whenAvailable(w0_2(19))
    }

    /**
     * Insets are re-requested on the sub-decor before the wrapped callback prepares the menu.
     */
    override fun onPrepareMode(mode: ActionModeHandle?, menu: MenuHandle?): Boolean {
        ViewCompat.requestApplyInsets((payload as CompatDelegate).subDecor)
        return (target as ActionModeCallback).onPrepareMode(mode, menu)
    }

    /**
     * Throws if the table entry at `index` is not a `String`.
     */
    override fun getString(index: Int): String {
        return (target as NameStrings).strings.get(index) as String
    }

    /**
     * Walks the whole parent chain through `resolveParts` just to read the local flag.
     */
    override fun isLocalName(index: Int): Boolean = resolveParts(index).third

    /**
     * The three listed statuses count as connected. An unknown status or a missing permission
     * therefore never reports offline; only other statuses return false.
     */
    override fun isConnected(): Boolean {
        val status = io.sentry.android.core.internal.util.d_2.a(
            target as Context,
            payload as ILogger
        )
        return when (status) {
            c_2.CONNECTED,
            c_2.UNKNOWN,
            c_2.NO_PERMISSION -> true
            else -> false
        }
    }

    /**
     * The wrapped callback is notified first. Then the delegate cancels the pending popup show,
     * fades out the mode view, clears `actionMode`, re-requests insets and refreshes the back
     * callback, which therefore sees no active mode.
     */
    override fun onDestroyMode(mode: ActionModeHandle?) {
        (target as ActionModeCallback).onDestroyMode(mode)
        val delegate = payload as CompatDelegate
        if (delegate.actionModePopup != null) {
            delegate.window.decorView.removeCallbacks(delegate.showPopupRunnable)
        }

        if (delegate.actionModeView != null) {
            // A fade still running from an earlier call is cancelled so the new animator alone
            // drives the view's alpha.
            val running = delegate.fadeAnimator
            if (running != null) {
                running.cancel()
            }

            val animator = ViewCompat.animate(delegate.actionModeView)
            animator.alpha(0.0f)
            delegate.fadeAnimator = animator
            animator.setListener(FadeListener(this, 2))
        }

        delegate.actionMode = null
        ViewCompat.requestApplyInsets(delegate.subDecor)
        delegate.refreshBackCallback()
    }

    /**
     * A null `errorCode` means the write succeeded. Error code -25 skips acknowledgement entirely.
     */
    override fun onRequestResult(errorCode: String?, errorMessage: String?) {
        val error = if (errorCode != null)
            RequestError.fromCode(errorCode, errorMessage)
        else
            null

        val write = target as PendingWrite
        val path = write.path
        val repo = payload as s00
        s00.a(repo, "Persisted write", path, error)
        if (error == null || error.code != -25) {
            val succeeded = error == null

            val coordinator = repo.m as SyncCoordinator

            // The third argument is `!succeeded`, so a failed write is acknowledged with that flag
            // set.
            val task = AckWriteTask(
                coordinator,
                write.writeId,
                !succeeded, repo.c as androidx.recyclerview.widget.c_2
            )

            // The acknowledgement runs inside a persistence transaction and yields the resulting
            // events.
            val events = coordinator.persistence.runInTransaction(task) as List<*>
            // The path is passed on only when the acknowledgement produced events. The events
            // themselves are always handed to `f`, even when the list is empty.
            if (events.size > 0) {
                repo.h(write.path)
            }

            repo.f(events)
        }
    }

    /**
     * Package parts are joined with "/" and class parts with ".". For example, package [kotlin,
     * collections] with classes [Map, Entry] gives "kotlin/collections/Map.Entry", and with no
     * package parts it gives "Map.Entry".
     */
    override fun qualifiedName(index: Int): String {
        val parts = resolveParts(index)
        val packageParts = parts.first
        val className = parts.second.joinToString(".")

        if (!packageParts.isEmpty()) {
            return packageParts.joinToString("/") + "/" + className
        }

        return className
    }

    /**
     * Data-ready path of a fetch, behind the same identity guard as `d`. Non-null data whose
     * source the cache strategy accepts is stored and the work rescheduled; otherwise the data,
     * even null, goes straight to `onFetchReady`.
     */
    override fun m(data: Any?) {
        val coordinator = payload as SourceFetchCoordinator
        val load = target as LoadRequest
        val current = coordinator.currentLoad
        if (current != null && current === load) {
            val strategy = coordinator.helper.cacheStrategy
            if (data != null && strategy.canCacheData(load.fetcher.c())) {
                coordinator.cachedData = data
                coordinator.callback.reschedule()
            } else {
                val fetcher = load.fetcher
                coordinator.callback.onFetchReady(
                    load.sourceKey,
                    data,
                    fetcher,
                    fetcher.c(),
                    coordinator.originalKey
                )
            }
        }
    }

    /**
     * `target` must itself be a `DelegateHolder`, which is passed to the finder. A class that is
     * not found yields null, and the assertion checks that the found class has the requested id.
     */
    override fun findClassData(classId: ClassIdentifier): ClassDataEntry? {
        val reader = payload as ClassDataReader
        val jvmMetadataVersion = MetadataVersion.DEFAULT

        val binaryClass = ClassFinders.findBinaryClass(
            target as DelegateHolder,
            classId,
            jvmMetadataVersion
        ) ?: return null

        assert(ClassIds.classIdOf(binaryClass.klass) == classId)

        return reader.readClassData(binaryClass)
    }

    fun findKotlinClass(classId: ClassIdentifier, jvmMetadataVersion: MetadataVersion): ResultHolder? {
        // Nested class names use '$' as in JVM binary names. Package a.b with relative name
        // Outer.Inner gives "a.b.Outer$Inner", and the root package gives "Outer$Inner".
        val relativeName = classId.relativeName().asString().replace('.', '$')
        val className = if (!classId.packageName().isRoot())
            "" + classId.packageName() + "." + relativeName
        else
            relativeName

        val klass = ClassLoading.tryLoad(target as ClassLoader, className)
        // Null is returned when the class cannot be loaded or when `i` yields no binary class for
        // it.
        if (klass != null) {
            val binaryClass = io.sentry.config.a_2.i(klass)
            if (binaryClass != null) {
                return ResultHolder(binaryClass, 5)
            }
        }

        return null
    }

    @Suppress("UNCHECKED_CAST")
    fun idFor(kClass: KClass<*>): Int {
        val ids = target as ConcurrentHashMap<String, Int>
        val key = kClass.java.name
        // New keys take the next value of the counter.
        val compute: (String) -> Int = { _ -> (payload as AtomicInteger).getAndIncrement() }
        val cached = ids[key]
        return if (cached == null) {
            synchronized(ids) {
                ids[key] ?: compute(key).also { ids.putIfAbsent(key, it) }
            }
        } else {
            cached
        }
    }

    /**
     * Returns null when no row matches or the stored column is SQL NULL.
     */
    fun getLongValue(key: String?): Long? {
        val query = BoundQuery.obtain(1, "SELECT long_value FROM Preference where `key`=?")
        query.bindString(1, key)
        val database = target as Database
        // Thread check happens before the query, as in `insertPreference`.
        database.checkThread()
        val cursor: Cursor = database.query(query)

        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0))
                cursor.getLong(0)
            else
                null
        } finally {
            // Cursor and bound query are released even if reading throws.
            cursor.close()
            query.release()
        }
    }

    fun insertPreference(entry: PreferenceEntry?) {
        val database = target as Database
        database.checkThread()
        database.beginTransaction()
        try {
            (payload as PreferenceInserter).insert(entry)
            // Reached only when the insert does not throw, so a failing insert ends the
            // transaction without marking it successful.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    override fun toString(): String {
        when (kind) {
            16 -> {
                val slot = target as GoalSlot?
                var text = "[ "
                if (slot != null) {
                    // Reads exactly the first nine weights, so a shorter array throws.
                    for (i in 0 until 9) {
                        text = StringBuilder(text).append(slot.weights[i]).append(" ")
                            .toString()
                    }
                }

                return StringBuilder().append(text).append("] ").append(slot).toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Result code 0 posts the success callback with the typeface. Any other code posts a failure
     * carrying that code. Both run on the handler's thread, not the caller's.
     */
    fun postResult(result: TypefaceResult) {
        val resultCode = result.resultCode
        val handler = payload as Handler
        val callback = target as FontCallback
        if (resultCode == 0) {
            handler.post(CallbackTask(3, callback, result.typeface))
        } else {
            handler.post(com.google.android.gms.common.api.internal.m_2(
                resultCode,
                8, callback
            ))
        }
    }

    /**
     * Keyed by the ordered triple, which may contain nulls. Writes are serialized on the map's
     * monitor.
     */
    @Suppress("UNCHECKED_CAST")
    fun putClasses(
        firstClass: Class<*>?,
        secondClass: Class<*>?,
        thirdClass: Class<*>?,
        classes: List<*>?)  {
        val map = payload as CompactMap<Any?, Any?>
        synchronized(map) {
            map.put(ClassTripleKey(firstClass, secondClass, thirdClass), classes)
        }
    }

    /**
     * `f` is swapped under the lock on `a`. `j` is posted to the main thread only when the
     * previous value was the marker `f0_2.k`; calls made while `f` holds another value only
     * replace it.
     */
    fun setState(state: com.bumptech.glide.c_2?) {
        val liveData: f0_2 = target as g0_2
        val wasUnset = synchronized(liveData.a) {
            val unset = liveData.f === f0_2.k
            liveData.f = state
            unset
        }

        if (wasUnset) {
            MainThreadExecutor.getInstance().postToMain(liveData.j)
        }

        // The settable result completes for a `w_2` state and fails with `e` for a `u_2` state.
        // Any other state leaves it pending.
        if (state is androidx.work.w_2) {
            (this.payload as SettableResult).complete(state)
        } else if (state is u_2) {
            (this.payload as SettableResult).fail(state.e)
        }
    }

    /**
     * Follows `parentIndex` links from `index` until -1, adding each name to the front so
     * outermost names come first. For example, entry 0 is package "a" with parent -1 and entry 1
     * is class "B" with parent 0; then index 1 gives ([a], [B], false).
     */
    fun resolveParts(index: Int): Triple<List<String>, List<String>, Boolean> {
        val packageParts = LinkedList<String>()
        val classParts = LinkedList<String>()

        var local = false

        var current = index
        while (current != -1) {
            val entry = (payload as QualifiedNames).entries.get(current) as QualifiedNameEntry
            val name = (target as NameStrings).strings.get(entry.shortNameIndex) as String
            // Throws if an entry has no kind.
            val kind = entry.kind!!
            when (kind.ordinal) {
                0 -> classParts.addFirst(name)
                1 -> packageParts.addFirst(name)
                // Ordinal 2 counts as a class part and also marks the result as local.
                2 -> {
                    classParts.addFirst(name)
                    local = true
                }
            }

            current = entry.parentIndex
        }

        return Triple(packageParts, classParts, local)
    }

    /**
     * Throws `ConsentRequestException` with code 3 when the manifest lacks a non-empty application
     * id meta-data entry. Otherwise fills the request with debug features, stored settings,
     * locale, device, screen, app and SDK details.
     */
    @Throws(ConsentRequestException::class)
    fun createRequest(activity: Activity?, adRequest: v0_2): g_2 {
        val debugDeviceIds = ArrayList<Any?>()
        val context: Context = target as Application
        val applicationContext = context.applicationContext

        val debugMessages = DebugSettings.isTestEnvironment() ||
            debugDeviceIds.contains(DebugSettings.deviceHash(applicationContext))

        val request = g_2()
        // Defaults keep both fields non-null even before they are filled below.
        request.d = Collections.emptyMap()
        request.i = Collections.emptyList()

        val appId: String?
        if (!TextUtils.isEmpty(null)) {
            appId = null
        } else {
            var metaData: BaseBundle? = null
            try {
                metaData = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                ).metaData
            } catch (e: PackageManager.NameNotFoundException) {
                // Without metadata the application id counts as missing.
            }

            appId = if (metaData != null) metaData.getString("com.google.android.gms.ads.APPLICATION_ID") else null
            // An empty string counts as missing, the same as null.
            if (TextUtils.isEmpty(appId)) {
                throw ConsentRequestException(3, "The UMP SDK requires a valid application ID in your AndroidManifest.xml through a com.google.android.gms.ads.APPLICATION_ID meta-data tag.\nExample AndroidManifest:\n    <meta-data\n        android:name=\"com.google.android.gms.ads.APPLICATION_ID\"\n        android:value=\"ca-app-pub-0000000000000000~0000000000\">")
            }
        }

        request.f = appId
        // The list holds only the previewing feature when debug messages are on, and is empty
        // otherwise.
        val debugFeatures: List<DebugFeature> = if (!debugMessages)
            Collections.emptyList()
        else {
            val features = ArrayList<DebugFeature>()
            features.add(DebugFeature.PREVIEWING_DEBUG_MESSAGES)
            features
        }

        request.i = debugFeatures
        request.d = (payload as StoredSettings).read()
        request.b = adRequest.d
        val sdkInt = Build.VERSION.SDK_INT

        request.g = Locale.getDefault().toLanguageTag()
        val device = h1_2(0.toByte(), 8)
        device.d = 1
        device.f = sdkInt
        device.e = Build.MODEL
        device.d = 2
        request.a_5 = device
        val configuration: Configuration = context.resources.configuration
        // Width and height come from the configuration in dp, while density comes from the display
        // metrics.
        val screen = ScreenInfo(17, false)

        screen.cutouts = Collections.emptyList()
        screen.widthDp = configuration.screenWidthDp
        screen.heightDp = configuration.screenHeightDp
        screen.density = context.resources.displayMetrics.density.toDouble()

        val cutouts: List<CutoutBounds>
        // Cutouts stay empty before API 28. They also stay empty when there is no activity,
        // window, decor view, insets or cutout along the null-safe chain.
        if (sdkInt < Build.VERSION_CODES.P) {
            cutouts = Collections.emptyList()
        } else {
            val window: Window? = activity?.window
            val view: View? = window?.decorView
            val insets: WindowInsets? = view?.rootWindowInsets
            val cutout: DisplayCutout? = insets?.displayCutout

            if (cutout == null) {
                cutouts = Collections.emptyList()
            } else {
                ApiHelper.verify(cutout)
                val bounds = ArrayList<CutoutBounds>()
                // Null rectangles are skipped, and every other one is copied edge by edge.
                for (rect: Rect? in cutout.boundingRects) {
                    if (rect != null) {
                        val area = CutoutBounds()
                        area.left = rect.left
                        area.right = rect.right
                        area.top = rect.top
                        area.bottom = rect.bottom
                        bounds.add(area)
                    }
                }
                cutouts = bounds
            }
        }

        screen.cutouts = cutouts
        request.c = screen

        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            // The version stays unset when the package is not found.
        }
        val appInfo = AppInfo(10)
        appInfo.packageName = context.packageName
        val applicationLabel: CharSequence? = context.packageManager.getApplicationLabel(
            context.applicationInfo
        )

        appInfo.label = applicationLabel?.toString()
        if (packageInfo != null) {
            // API 28 and later use the long version code; older versions widen the int one.
            appInfo.version = java.lang.Long.toString(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
            )
        }
        request.e = appInfo
        val sdkInfo = com.appodeal.ads.adapters.iab.utils.c_2()
        sdkInfo.a = "2.2.0"
        request.h = sdkInfo
        return request
    }

    companion object {
        @JvmStatic
        fun fromList(list: List<*>): ListHolder = if (list.isEmpty()) {
            ListHolder.EMPTY
        } else {
            ListHolder(list)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimated(source: ImageDecoder.Source, width: Int, height: Int, options: LoadOptions?): DrawableResourceHolder {
            // The listener receives the requested size and options while the header is decoded.
            val drawable = ImageDecoder.decodeDrawable(source, HeaderSizeListener(width, height, options))
            // Any other drawable type, such as a static image, fails with an IOException that
            // names the drawable.
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }

            return DrawableResourceHolder(drawable, 2)
        }
    }
}
