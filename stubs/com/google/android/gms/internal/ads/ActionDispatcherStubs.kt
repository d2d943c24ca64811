// Stand-in for the ads SDK's internals used by ActionDispatcher (outside code): holders keep what they are handed.
package com.google.android.gms.internal.ads

import android.content.Context
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.HandlerThread
import android.os.RemoteException
import android.view.Surface
import app.dispatch2.ActionDispatcher
import com.appodeal.ads.services.stack_analytics.event_service.b_2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import concurrent.FutureResult
import identity.IdStore
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger
import java.util.function.Consumer

interface cx0 { fun zza(t: Throwable); fun zzb(o: Any?) }
interface ks { fun zza(z: Boolean, i: Int, a: String?, b: String?) }
interface vq { fun zza_6() }
interface pv { fun c(sv: sv) }
interface rw0 { fun zza_7(): FutureResult }
interface mj0 { fun zza_4(o: Any?) }
fun interface p21 { fun zza(): h31 }
interface sv
interface h31
interface ix0 : Executor
interface `is` { fun zzd(t: Throwable) }
interface kd1 { fun h(a: jd1, b: ug1) }
interface gs { fun b(req: sq): FutureResult }

interface fm {
    @Throws(RemoteException::class) fun b(msg: String)
    @Throws(RemoteException::class) fun z0(ad: xl)
    @Throws(RemoteException::class) fun zzf(e: AdError)
}

interface gl {
    @Throws(RemoteException::class) fun zzo()
    @Throws(RemoteException::class) fun C(e: AdError)
    @Throws(RemoteException::class) fun z(code: Int, msg: String?)
    @Throws(RemoteException::class) fun a(code: Int)
}

interface uu {
    interface N { fun y0() }
    fun zzY()
    fun zzN(): N
    fun S(a: im0, b: km0)
}

open class df1
open class gl0
open class im0
open class km0
open class jd1
open class ug1
open class qb1
open class v90
open class zzbvi
class jk(msg: String) : Exception(msg)
class hd_2(@JvmField val b: Any)
class b11(@JvmField val a: ByteArray)
class lu(@JvmField val a: b11, @JvmField val b: Int, @JvmField val c: h31) : h31
class fa1(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Boolean, @JvmField val e: IdStore?)
class f71(@JvmField val a: Context, @JvmField val b: fa1) : h31
class pm(@JvmField val a: gl, @JvmField val b: Int)
class xl(@JvmField val a: UnifiedNativeAdMapper)
class sq(@JvmField val a: b_2, @JvmField val b: Int)
class sn0 { @JvmField var a: Any? = null }
class tl(@JvmField val c: Any) { @JvmField var j: Any? = null }
class vk(@JvmField val c: Holder) : sv { class Holder(@JvmField val d: Any?) }
class z1_2(a: Int) { @JvmField var c: Any? = null; @JvmField var d: Any? = null; @JvmField var e: Any? = null }
class pf1(@JvmField val a: Codec, @JvmField val b: MediaFormat?, @JvmField val d: Surface?) { class Codec(@JvmField val a: String?) }
class q60(@JvmField val b: Sink) { fun interface Sink { fun b(msg: Map<String, String?>) } }
class ks0 { @JvmField val f = Any(); @JvmField val e: MutableSet<Any?> = HashSet() }

open class ek {
    @JvmField var released = 0
    fun l() { released++ }
}

/** A request queue: g is the item in flight; f() starts the next one while running (c == 1). */
open class qi1 {
    @JvmField var g: Any? = null
    @JvmField val f = java.util.ArrayDeque<Any?>()
    @JvmField var c = 0
    fun f() { if (g == null) g = f.pollFirst() }
}

/** Request state: c settles with the request's result on the scheduler i. */
open class vc0(@JvmField val i: ScheduledExecutorService) {
    @JvmField var d = false
    @JvmField var k: Any? = null
    @JvmField val c = FutureResult()
    @JvmField var starts = 0
    fun d() { starts++ }
}

/** When the request settles, the state is ready for a new one. */
class ac0(private val s: vc0, kind: Int) : Runnable {
    override fun run() { synchronized(s) { s.d = false; s.k = null } }
}

/** The listener wrapped as a future callback: it gets the result or the failure. */
class ud0(@JvmField val l: sn0, kind: Int) : cx0 {
    override fun zza(t: Throwable) { l.a = t }
    override fun zzb(o: Any?) { l.a = o }
}

/** Hands the event to the dispatcher's second as a Consumer: the callers name no receiver, so that is this stand-in's guess. */
class dx0(kind: Int, private val owner: Any, private val event: Any) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() { ((owner as ActionDispatcher).second as Consumer<Any>).accept(event) }
}

class if1(@JvmField val a: MediaCodec, @JvmField val b: HandlerThread, @JvmField val c: HandlerThread) {
    fun zzl() { b.quit(); c.quit(); a.release() }

    companion object {
        @JvmStatic fun l(d: Int, prefix: String) = prefix + d
        @JvmStatic fun c(x: if1, format: MediaFormat?, surface: Surface?) {
            x.b.start(); x.c.start()
            x.a.configure(format, surface, null, 0)
            x.a.start()
        }
    }
}

object bs {
    @JvmStatic fun zzj(msg: String) { android.util.Log.w("Ads", msg) }
    @JvmStatic fun zzh(msg: String, t: Throwable) { android.util.Log.e("Ads", msg, t) }
    @JvmStatic fun zze(msg: String) { android.util.Log.e("Ads", msg) }
}

object hs { @JvmField val f = Executor { it.run() } }
object nu { @JvmField val w = AtomicInteger() }
object md_2 { @JvmField val P9 = hd_2(5000L) } // the timeout flag, its default in ms

object ss0 {
    /** Hands the future's outcome to the callback on the executor. */
    @JvmStatic fun R0(f: FutureResult, cb: cx0, x: Executor) =
        f.addListener({ f.error?.let { cb.zza(it) } ?: cb.zzb(f.value) }, x)

    /** A view of f that settles with f, or fails with a TimeoutException after the time. */
    @JvmStatic fun O0(f: FutureResult, t: Long, u: TimeUnit, s: ScheduledExecutorService): FutureResult {
        val out = FutureResult()
        val timer = s.schedule({ out.complete(null, TimeoutException()) }, t, u)
        f.addListener({ timer.cancel(false); out.complete(f.value, f.error) }, hs.f)
        return out
    }
}
