/*
 * Packs many unrelated roles into one class. The kind value set by the constructor decides what
 * target holds, and each method casts target to the type its role needs, so calling a method that
 * doesn't fit the instance's target throws ClassCastException. The roles shown are: path trimming
 * over a list, reading shorts from a byte buffer, pooling parsers, opening a file channel, an HTTP
 * client with a sized disk cache, class lookup, wrapping a flow, forwarding ad events to a
 * mediation callback, handling database snapshots, and handling view dismissal and window insets.
 */
package app.holder

import android.app.Dialog
import android.content.Context
import android.graphics.Path
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.StatFs
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import accessibility.ViewCommand
import adcache.AdCache
import ads.AdLoadListener
import ads.AdSlot
import channel.ChannelSource
import resolution.ClassDataEntry
import finders.ClassDataLookup
import collector.ContextCollector
import compat.InsetsListener
import database.DataError
import database.DataReference
import database.ValueListener
import descriptors.ClassDescriptor
import descriptors.FragmentProvider
import deserialized.DeserializedFragment
import fragmentlookup.FragmentLookup
import holders.AdLoadHolder
import http.DiskCache
import http.HttpClient
import http.HttpClientBuilder
import javaclass.JavaClassHandle
import javafragments.JavaPackageFragment
import javaproviders.JavaFragmentProvider
import lookup.LookupSource
import mapping.ValueMapper
import ids.ClassIdentifier
import names.Name
import nodes.IndexedChildren
import objects.ObjectUtils
import pool.HeaderParser
import primaryads.PrimaryAd
import secondaryads.SecondaryAd
import sheet.InsetsCallback
import sheet.SheetDialog
import trim.PathTrimmer
import widget.ViewAction
import widget.ViewHandler

import com.appodeal.ads.adapters.bidmachine.BidMachineNetwork
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.teachersguidegrade11.books.AppDetails
import com.teachersguidegrade11.books.AppsAdapter
import com.teachersguidegrade11.books.AppsFragment
import com.teachersguidegrade11.books.MainActivity
import com.teachersguidegrade11.books.Update
import com.teachersguidegrade11.books.UpdateDialog

import io.bidmachine.AdView
import io.bidmachine.banner.BannerListener
import io.bidmachine.banner.BannerView
import io.bidmachine.f2_2
import io.bidmachine.utils.BMError
import io.sentry.b2_2

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.coroutineContext
import kotlin.jvm.functions.Function1

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The many interfaces only share the kind/target pair. Methods that branch on kind handle one or
 * two kinds and send every other kind to an else branch, which assumes one fixed target type.
 */
class MultiAdapter : InsetsListener, ViewCommand, BannerListener, com.appodeal.ads.adapters.iab.utils.b_2, ValueListener, ChannelSource, Flow<Any?>, ViewAction, AdLoadListener, ClassDataLookup, ViewHandler, org.chromium.net.c_2 {

    // Selects which of the roles below this instance serves; target holds the object for that role.
    @JvmField
    val kind: Int
    /**
     * Filled either by a constructor argument or by the kind-based constructors. It has no
     * setter-side checks, so its runtime type must match whatever method is later called.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }
    /**
     * Chooses an empty container by kind: 15 gives the parser pool used by recycle, 2 a HashSet,
     * 20 a main-thread Handler, and 22 a ConcurrentHashMap. Any other kind, including those that
     * later call applyTransforms, gets an ArrayList.
     */
    constructor(kind: Int) {
        this.kind = kind
        when(kind){
            15->target = ArrayDeque<HeaderParser>(0)
            2->target = HashSet<Any>()
            20 ->{target =  Handler(Looper.getMainLooper()) }
            22->target = ConcurrentHashMap<Any, Any>()
            else->target = ArrayList<Any?>()
        }
    }

    /**
     * Builds the kind-12 HTTP client. Its disk cache lives in a subdirectory of the app cache and
     * is sized from the free-space statistics of that volume.
     */
    constructor(context: Context) {
        this.kind = 12
        val cacheDir = File(context.applicationContext.cacheDir, "picasso-cache")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        var size = MIN_DISK_CACHE_SIZE
        try {
            val statFs = StatFs(cacheDir.absolutePath)
            // Sizes the cache at one fiftieth (2%) of the volume's total bytes. If StatFs throws
            // IllegalArgumentException, size keeps the 5 MiB minimum.
            size = statFs.blockCountLong * statFs.blockSizeLong / 50
        } catch (ignored: IllegalArgumentException) {
        }

        // Clamps the size to between 5 MiB and 50 MiB. On a 32 GB volume, 2% is about 640 MB, so
        // the size drops to 50 MiB. On a 100 MB volume, 2% is 2 MB, so it rises to 5 MiB.
        val maxSize = Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE)
        val builder : HttpClientBuilder = HttpClientBuilder()
        builder.cache = DiskCache(cacheDir, maxSize)
        builder.internalCache = null
        this.target =  HttpClient(builder)
    }

    constructor(bytes: ByteArray, length: Int){
        this.kind = 3
        // Reads are big-endian and stop at length, not at the array's end. After wrap the position
        // is 0, so remaining() equals length.
        this.target = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN).limit(length)
    }

    /**
     * Walks the list from last to first and applies each visible entry's trim to the same path.
     * The order matters because each trim acts on the path the previous one produced.
     */
    fun applyTransforms(path: Path) {
        for (i in (this.target as ArrayList<TrimPathContent?>).indices.reversed()) {

            val content: TrimPathContent? = (this.target as ArrayList<TrimPathContent?>).get(i)

            if (content == null || content.hidden) {
                continue
            }
            // Converts the stored values to fractions: start 25 becomes 0.25, end 100 becomes 1.0,
            // and offset 90 becomes 0.25 of a full turn.
            PathTrimmer.applyTrim(
                path,
                content.start / 100f,
                content.end / 100f,
                content.offset / 360f
            )
        }
    }

    /**
     * Returns -1 when fewer than two bytes are left from index. With length 10, index 8 reads
     * bytes 8 and 9, while index 9 returns -1. Bytes 0x01 0x02 give 258. Absolute getShort leaves
     * the position unchanged.
     */
    fun readShort(index: Int): Short {
        val byteBuffer = (this.target as ByteBuffer)
        return if (byteBuffer.remaining() - index >= 2) byteBuffer.getShort(index) else (-1).toShort()
    }

    @Throws(IOException::class)
    override fun openChannel(): FileChannel {
        val fd = (this.target as ParcelFileDescriptor)
        // ParcelFileDescriptor reports a statSize of -1 for descriptors that aren't regular files.
        // The descriptor is closed before throwing so it isn't left open. On success, the
        // AutoCloseInputStream owns the descriptor and closes it when the stream closes.
        if (fd.statSize == -1L) {
            fd.close()
            throw IllegalArgumentException("Not a file: $fd")
        }
        return ParcelFileDescriptor.AutoCloseInputStream(fd).channel
    }

    /**
     * Synchronized because ArrayDeque isn't thread-safe. Clearing data and header first means a
     * pooled parser keeps no buffers alive while idle.
     */
    @Synchronized
    fun recycle(parser: HeaderParser) {
        parser.data = null
        parser.header = null
        (this.target as ArrayDeque<HeaderParser>).offer(parser)
    }


    /**
     * Searches only DeserializedFragment entries of the class's package and returns the first
     * non-null match. If no such fragment finds the class, it returns null.
     */
    override fun findClassData(classId: ClassIdentifier): ClassDataEntry? {
        val packageFqName = classId.packageName()
        val fragments = FragmentLookup.packageFragments(this.target as FragmentProvider, packageFqName)
        for (fragment in fragments) {
            if (fragment !is DeserializedFragment) continue
            val aClass = fragment.finder.findClassData(classId)
            if (aClass != null) return aClass
        }
        return null
    }

    /**
     * Resolves outward-in. For A.B.C it first resolves A through its package, then B in A's inner
     * scope, then C in B's. A null at any level makes the whole result null.
     */
    fun resolveClassDescriptor(javaClass: JavaClassHandle): ClassDescriptor? {
        val fqName = javaClass.fqName()
        val klass: Class<*> = javaClass.klass
        val parentClassNode = klass.declaringClass
        val parentJavaClass = if (parentClassNode != null) JavaClassHandle(parentClassNode) else null
        if (parentJavaClass != null) {
            // Nested class: look it up in the declaring class's inner scope
            val parentDescriptor = resolveClassDescriptor(parentJavaClass)
            val result = parentDescriptor?.innerScope()?.findClassifier(Name.identifier(klass.simpleName), LookupSource.FROM_JAVA_LOADER)
            return result as? ClassDescriptor
        }
        // Top-level classes use only the first package fragment for the parent name. Later
        // fragments for the same package aren't consulted.
        val packageDescriptor = (this.target as JavaFragmentProvider).packageFragments(fqName.parent()).firstOrNull() as JavaPackageFragment?
        if (packageDescriptor != null) {
            val scope = packageDescriptor.lazyScope.classScope
            return scope.findClassByJavaClass(Name.identifier(klass.simpleName), javaClass)
        }
        return null
    }

    /**
     * Runs the stored suspend block with the collector wrapped in the current coroutine context.
     * The finally block releases that wrapper even if the block throws or is cancelled.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val safeCollector = ContextCollector(collector, coroutineContext)
        try {
            (this.target as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Forwards the result to the function stored in target.
     */
    override fun e(result: com.appodeal.ads.adapters.iab.utils.a_2) {
        (this.target as  Function1<com.appodeal.ads.adapters.iab.utils.a_2, Unit>).invoke(result)
    }

    fun lock() {
        synchronized(this.target as DiskCache) {

        }
    }

    override fun onStateChanged(error: DataError) {
        when(kind){

        }
    }

    /**
     * Kind 9 rebuilds the fragment's app list from the snapshot's children. Every other kind
     * treats target as MainActivity and checks for an app update.
     */
    override fun onDataReceived(snapshot: b2_2) {
        when (kind) {
            9 -> {
                val fragment = this.target as AppsFragment
                fragment.appList.clear()
                for (child in snapshot.d as IndexedChildren) {
                    val key = child.key.name
                    (snapshot.e as DataReference).child(key)
                    val node = IndexedChildren.from(child.node)
                    try {
                        // A child that fails to convert is skipped without stopping the loop, so
                        // one malformed entry doesn't drop the rest.
                        val details = ValueMapper.convert(node.node.getValue(), AppDetails::class.java) as AppDetails
                        fragment.appList.add(details)
                    } catch (e: Exception) {
                    }
                }
                val context = fragment.context
                val apps = fragment.appList
                // A new adapter and layout manager are attached on every snapshot, so the list
                // always reflects the latest data.
                val adapter = AppsAdapter()
                adapter.context = context
                adapter.items = apps
                fragment.adapter = adapter
                val recyclerView: RecyclerView = fragment.recyclerView
                recyclerView.layoutManager = LinearLayoutManager(fragment.context)
                fragment.recyclerView.adapter = fragment.adapter
            }
            else -> {
                val activity = this.target as MainActivity
                try {
                    // If the snapshot maps to null, the !! below throws. The catch absorbs that,
                    // so nothing is stored or shown.
                    MainActivity.updateInfo = snapshot.v(Update::class.java) as Update?
                    if (!MainActivity.updateInfo!!.getInterstitial().trim().isEmpty()) {
                        MainActivity.interstitialId = MainActivity.updateInfo!!.getInterstitial()
                        MainActivity.updateInfo!!.getAppOpen()
                    }
                    val versionCode = activity.applicationContext.packageManager
                        .getPackageInfo(activity.applicationContext.packageName, 0).versionCode
                    val update = MainActivity.updateInfo
                    // Shows the update dialog only when the remote code is newer: remote 12
                    // against installed 10 shows it, while 10 against 10 doesn't.
                    if (update != null && update.getCode() > versionCode) {
                        val dialog: androidx.fragment.app.r_2 = UpdateDialog()
                        dialog.i = false
                        val shownDialog: Dialog? = dialog.n
                        if (shownDialog != null) {
                            shownDialog.setCancelable(false)
                        }
                        dialog.j(activity.supportFragmentManager, "Tag")
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onAdHidden() {

    }

    override fun onAdShown() {

    }

    override fun onAdClicked(ad: f2_2) {
        (this.target as UnifiedMrecCallback).onAdClicked()
    }

    override fun onAdExpired(ad: f2_2) {
        (this.target as UnifiedMrecCallback).onAdExpired()
    }

    override fun onAdImpression(ad: f2_2) {
    }

    /**
     * Logs the BidMachine error through the network helper, then reports it in the mediation
     * callback's error form.
     */
    override fun onAdLoadFailed(ad: f2_2, e: BMError) {
        val callback: UnifiedAdCallback = this.target as UnifiedMrecCallback
        BidMachineNetwork.printError(callback, e)
        callback.onAdLoadFailed(BidMachineNetwork.mapBidMachineError(e))
    }

    /**
     * Revenue data from the auction result is reported before the load event, and both reports
     * carry the same data object.
     */
    override fun onAdLoaded(ad: f2_2) {
        val view: AdView = ad as BannerView
        val impressionLevelData: ImpressionLevelData = io.sentry.config.a_2.c(view.auctionResult)
        val callback = this.target as UnifiedMrecCallback
        callback.onAdRevenueReceived(impressionLevelData)
        callback.onAdLoaded(view, impressionLevelData)
    }

    /**
     * The error is logged, but the show-failed report carries no error detail.
     */
    override fun onAdShowFailed(ad: f2_2, e: BMError) {
        val callback: UnifiedAdCallback = this.target as UnifiedMrecCallback
        BidMachineNetwork.printError(callback, e)
        callback.onAdShowFailed()
    }

    /**
     * Kind 4 uses the swipe behaviour; every other kind treats target as a DrawerLayout. Returns
     * true only when the view was acted on.
     */
    override fun onViewDismiss(view: View): Boolean {
        when(this.kind) {
            4->{  with(this.target as SwipeDismissBehavior<*>)
                  {
                      if (w(view)) {
                          val isRtl: Boolean = (ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL)
                          // Slide the view out towards the side it is being dismissed to
                          ViewCompat.offsetLeftAndRight(view, if (f == 0 && isRtl || f == 1 && !isRtl) -view.width else view.width)
                          view.alpha = 0.0f
                          listener?.onDismiss(view)
                          return true
                      }
                      return false
                  }
            }
            else -> {
                // Calls b(view, true) only when DrawerLayout.k(view) holds and g(view) isn't 2.
                with(this.target as DrawerLayout) {
                    if (DrawerLayout.k(view) && g(view) != 2) {
                        b(view, true)
                        return true
                    }
                    return false
                }
            }
        }
    }

    override fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when(this.kind){
            1->{
                // Insets are kept only when the app bar fits system windows; otherwise the stored
                // value becomes null.
                val topSet:WindowInsetsCompat? = (if (ViewCompat.getFitsSystemWindows(this.target as AppBarLayout)) insets else null)
                with(this.target as AppBarLayout) {
                    // Updates and relayouts only when the value changes, so repeated identical
                    // insets cause no extra layout. Drawing is enabled only when w is non-null and
                    // topInset is positive.
                    if (!ObjectUtils.equal(i, topSet)) {
                        i = topSet
                        setWillNotDraw(!(w != null && topInset > 0))
                        requestLayout()
                    }
                    return insets
                }
            }
            else->
            {
               // Removes the callback registered on the previous insets pass before adding a new
               // one. This keeps at most one callback from this dialog in behavior.Y, and the
               // contains check avoids adding it twice.
               with(this.target as SheetDialog){
                   (edgeCallback)?.let { behavior.Y.remove(it) }
                   val callback = InsetsCallback(sheetView, insets)
                   edgeCallback = callback
                   callback.applyWindow(window)
                   val callbacks = behavior.Y
                   if (!callbacks.contains(callback)) {
                       callbacks.add(callback)
                   }
                   return insets
               }
            }
        }

    }

    /**
     * Kind 23 stores the holder's ad as a PrimaryAd, and every other kind as a SecondaryAd. Both
     * are stored under the slot's key.
     */
    override fun onAdLoaded() {
        when(this.kind){
            23->{
                with(this.target as AdLoadHolder) {
                    (cache as AdCache).ads.put((slot as AdSlot).key, ad as PrimaryAd)
                }
            }
            else->{
                with(this.target as AdLoadHolder) {
                    (cache as AdCache).ads.put((slot as AdSlot).key, ad as SecondaryAd)
                }
            }
        }

    }

    /**
     * The cache size bounds in bytes are 5 MiB and 50 MiB.
     */
    private companion object {
        const val MIN_DISK_CACHE_SIZE = 5242880L
        const val MAX_DISK_CACHE_SIZE = 52428800L
    }
}
