/*
 * Routes many unrelated callback interfaces through one class: each instance holds an integer type
 * plus two untyped slots, first and second, filled by one of several constructors, and every
 * callback casts those slots to what its branch expects. Methods that serve more than one
 * interface switch on type, so an instance must be built with the type and slot contents matching
 * the callback it will receive, or the casts fail at call time. The work covers parsing zipped,
 * gzipped or plain composition streams with optional file caching, building a media codec adapter
 * with two named handler threads, relaying ad load results and failures to listeners, and dropping
 * pending task completion sources once tasks finish.
 */
package app.dispatch2;

import android.app.Activity;
import android.content.Context;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.os.Trace;

import androidx.work.s_2;

import binding.TaskRegistry;
import binding.ValueSource;

import com.appodeal.ads.unified.UnifiedAdCallback;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.ac0;
import com.google.android.gms.internal.ads.b11;
import com.google.android.gms.internal.ads.bs;
import com.google.android.gms.internal.ads.cx0;
import com.google.android.gms.internal.ads.df1;
import com.google.android.gms.internal.ads.dx0;
import com.google.android.gms.internal.ads.ek;
import com.google.android.gms.internal.ads.f71;
import com.google.android.gms.internal.ads.fa1;
import com.google.android.gms.internal.ads.fm;
import com.google.android.gms.internal.ads.fo;
import com.google.android.gms.internal.ads.gl;
import com.google.android.gms.internal.ads.gl0;
import com.google.android.gms.internal.ads.gs;
import com.google.android.gms.internal.ads.h31;
import com.google.android.gms.internal.ads.hd_2;
import com.google.android.gms.internal.ads.hs;
import com.google.android.gms.internal.ads.if1;
import com.google.android.gms.internal.ads.im0;
import com.google.android.gms.internal.ads.is;
import com.google.android.gms.internal.ads.ix0;
import com.google.android.gms.internal.ads.jd1;
import com.google.android.gms.internal.ads.jk;
import com.google.android.gms.internal.ads.kd1;
import com.google.android.gms.internal.ads.km0;
import com.google.android.gms.internal.ads.ks;
import com.google.android.gms.internal.ads.ks0;
import com.google.android.gms.internal.ads.lu;
import com.google.android.gms.internal.ads.md_2;
import com.google.android.gms.internal.ads.mj0;
import com.google.android.gms.internal.ads.nu;
import com.google.android.gms.internal.ads.p21;
import com.google.android.gms.internal.ads.pf1;
import com.google.android.gms.internal.ads.pm;
import com.google.android.gms.internal.ads.pv;
import com.google.android.gms.internal.ads.q60;
import com.google.android.gms.internal.ads.qb1;
import com.google.android.gms.internal.ads.qi1;
import com.google.android.gms.internal.ads.rw0;
import com.google.android.gms.internal.ads.sn0;
import com.google.android.gms.internal.ads.sq;
import com.google.android.gms.internal.ads.ss0;
import com.google.android.gms.internal.ads.sv;
import com.google.android.gms.internal.ads.tl;
import com.google.android.gms.internal.ads.ud0;
import com.google.android.gms.internal.ads.ug1;
import com.google.android.gms.internal.ads.uu;
import com.google.android.gms.internal.ads.v90;
import com.google.android.gms.internal.ads.vc0;
import com.google.android.gms.internal.ads.vk;
import com.google.android.gms.internal.ads.vq;
import com.google.android.gms.internal.ads.xl;
import com.google.android.gms.internal.ads.z1_2;
import com.google.android.gms.internal.ads.zzbvi;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import composition.CompositionParser;
import composition.ParseResult;

import concurrent.FutureResult;

import connection.ConnectionState;

import continuation.AppSetContinuation;

import events.EventSink;

import identity.AppSetClient;
import identity.IdStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import jobs.ActivityJob;
import jobs.JobQueue;

import logging.DebugLog;

import provision.ClientConfig;
import provision.ContextClient;
import provision.ContextModuleProvider;

import wrapping.ObjectHolder;

/** Shared callback implementation; {@code type} selects the behaviour of the multi-purpose methods. */
public final class ActionDispatcher
        implements
        AppSetIdClient,
        ValueSource,
        OnCompleteListener,
        com.appodeal.ads.adapters.iab.utils.b_2,
        com.google.android.gms.common.internal.c_2,
        ks,
        MediationAdLoadCallback,
        vq,
        p21,
        pv,
        cx0,
        rw0,
        mj0
{

    /**
     * Read by the switches: 3 in onComplete, 12 in onSuccess and both onFailure overloads, 15 in
     * zza(), 18 in the four-argument zza, 19 in zza(Throwable) and zzb, 25 in the Context
     * constructor; every other value takes the default branch.
     */
    public final int type;
    /**
     * Untyped slot whose class depends on type and on the method called, for example a Handler for
     * postAsync, a FileCache for parseComposition or an s_2 for createMediaCodec.
     */
    public Object first;
    public Object second;

    /**
     * Leaves first and second null and does not read marker, so the public slots must be assigned
     * before any method that casts them.
     */
    public ActionDispatcher(byte marker, int type) {
        this.type = type;
    }

    /**
     * Runs for type 3 in onComplete; first must be the TaskRegistry and second the source it
     * registered. Removal holds registry.lock so it cannot interleave with other access to
     * pendingSources, and the task's outcome is not read, so success and failure both remove it.
     */
    private final void removeTaskSource(Task task) {
        TaskRegistry registry = (TaskRegistry) first;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) second;
        synchronized (registry.lock) {
            registry.pendingSources.remove(taskCompletionSource);
        }
    }

    private final void ignoreError(Throwable error) {}

    /**
     * The type is always 28. Both configs take the same id; createMediaCodec uses first for the
     * async adapter thread name and second for the queueing thread name.
     */
    public ActionDispatcher(int threadId) {
        type = 28;
        s_2 asyncThreadConfig = new s_2(threadId, 12);
        s_2 queueingThreadConfig = new s_2(threadId, 13);
        first = asyncThreadConfig;
        second = queueingThreadConfig;
    }

    /**
     * The format comes from the content type or, failing that, the URL extension, and a null
     * content type counts as JSON. Caching happens only when both cacheKey and the FileCache in
     * first are non-null: the stream is then written to a temp file, parsed from that file with
     * url as the parser key, and finally renamed to its permanent name. Without caching, the raw
     * stream is parsed with a null key.
     */
    public ParseResult parseComposition(Context context, String url, InputStream inputStream, String contentType,
                                        String cacheKey) throws IOException {
        if (contentType == null) {
            contentType = "application/json";
        }
        FileFormat format;
        ParseResult result;
        FileCache cache = (FileCache) first;
        // Zip is tested before gzip. The query string is cut off before the extension check, so
        // "anim.lottie?v=2" splits to "anim.lottie" and is read as ZIP even when the content type
        // says JSON.
        if (contentType.contains("application/zip") || contentType.contains("application/x-zip") || contentType.contains("application/x-zip-compressed") || url.split("\\?")[0].endsWith(".lottie")) {
            DebugLog.trace();
            format = FileFormat.ZIP;
            // Only whether cacheKey is null matters here, not its value. writeTempFile consumes
            // inputStream, so the parser reads the copied file instead.
            if (cacheKey != null && cache != null) {
                File cachedFile = cache.writeTempFile(url, inputStream, format);
                result = CompositionParser.fromZipStream(context, new ZipInputStream(new FileInputStream(cachedFile)), url);
            } else {
                result = CompositionParser.fromZipStream(context, new ZipInputStream(inputStream), null);
            }
        } else if (contentType.contains("application/gzip") || contentType.contains("application/x-gzip") || url.split("\\?")[0].endsWith(".tgs")) {
            DebugLog.trace();
            format = FileFormat.GZIP;
            if (cacheKey != null && cache != null) {
                File cachedFile = cache.writeTempFile(url, inputStream, format);
                result = CompositionParser.fromJsonStream(new GZIPInputStream(new FileInputStream(cachedFile)), url);
            } else {
                result = CompositionParser.fromJsonStream(new GZIPInputStream(inputStream), null);
            }
        } else {
            DebugLog.trace();
            format = FileFormat.JSON;
            if (cacheKey != null && cache != null) {
                File cachedFile = cache.writeTempFile(url, inputStream, format);
                result = CompositionParser.fromJsonStream(new FileInputStream(cachedFile.getAbsolutePath()), url);
            } else {
                result = CompositionParser.fromJsonStream(inputStream, null);
            }
        }
        // Returns before renaming when caching was off or parsing gave no value, so a failed parse
        // leaves the file under its temporary name.
        if (cacheKey == null || result.value == null || cache == null) {
            return result;
        }
        String fileName = FileCache.cacheFileName(url, format, true);
        File tempFile = new File(cache.getCacheDir(), fileName);
        // The permanent name is the temp path with ".temp" removed.
        File cacheFile = new File(tempFile.getAbsolutePath().replace(".temp", ""));
        boolean renamed = tempFile.renameTo(cacheFile);
        DebugLog.trace();
        // A failed rename is only logged; the parsed result is returned either way because it no
        // longer depends on the file.
        if (renamed) {
            return result;
        }
        DebugLog.warn("Unable to rename cache file " + tempFile.getAbsolutePath() + " to " + cacheFile.getAbsolutePath() + ".");
        return result;
    }

    /**
     * a and b forward to the EventSink held in first; second is not used by them.
     */
    @Override
    public void a() {
        ((EventSink) first).onPrimaryEvent();
    }

    @Override
    public void b() {
        ((EventSink) first).onSecondaryEvent();
    }

    /**
     * first must be a Context that unwraps to an Activity, and second is the String handed to the
     * job. svVar.getClass() throws on a null argument before any job is built, and the queue is
     * read from svVar, which must be a vk.
     */
    @Override
    public void c(sv svVar) {
        ObjectHolder contextHolder = new ObjectHolder((Context) this.first);
        String packageName = ((Context) this.first).getPackageName();
        svVar.getClass();
        Activity activity = (Activity) ObjectHolder.unwrap(contextHolder);
        JobQueue jobQueue = (JobQueue) ((vk) svVar).c.d;
        jobQueue.getClass();
        jobQueue.submit(new ActivityJob(jobQueue, activity, (String) second, packageName));
    }

    /**
     * The click goes to the UnifiedAdCallback stored in the d field of the object held in second.
     */
    @Override
    public void e(com.appodeal.ads.adapters.iab.utils.a_2 adInfo) {
        ((UnifiedAdCallback) ((com.appodeal.ads.adapters.iab.mraid.unified.d_2) second).d).onAdClicked(adInfo);
    }

    /**
     * second serves twice, as the object whose b builds the future from an sq wrapping first, and
     * as the third argument to R0 alongside the listener wrapper.
     */
    public void registerListener(sn0 listener) {
        ss0.R0(
                ((gs) second).b(new sq((com.appodeal.ads.services.stack_analytics.event_service.b_2) this.first, 5)),
                new ud0(listener, 0),
                (ix0) second);
    }

    @Override
    public Task getAppSetIdInfo() {
        // The AppSetClient in first does the lookup; its task is chained through
        // AppSetContinuation, which receives this dispatcher.
        return ((AppSetClient) this.first).getAppSetIdInfo().continueWithTask(new AppSetContinuation(this, 24));
    }

    @Override
    public void onComplete(Task task) {
        // Type 3 uses the TaskRegistry path; any other type expects a ks0 in first and removes
        // second from its e set under its f lock. Neither branch looks at the task.
        switch (this.type) {
            default: {
                ks0 registry = (ks0) first;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) second;
                synchronized (registry.f) {
                    registry.e.remove(taskCompletionSource);
                }
                break;
            }
            case 3:
                removeTaskSource(task);
                break;
        }
    }

    @Override
    public Object provide() {
        // A new ContextClient is built on every call and the ValueSource in second is asked again
        // each time, so nothing is cached here. A null context fails with the standard
        // non-nullable provider message.
        Context context = ((ContextModuleProvider) this.first).module.context;
        if (context != null) {
            return new ContextClient(context, (ClientConfig) ((ValueSource) this.second).provide());
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * With a null handler in first the event is dropped silently; postCallback behaves the same
     * way, and the two differ only in the first dx0 argument.
     */
    public void postAsync(qb1 event) {
        synchronized (event) {
        }
        Handler handler = (Handler) this.first;
        if (handler != null) {
            handler.post(new dx0(10, this, event));
        }
    }

    public void postCallback(v90 event) {
        Handler handler = (Handler) this.first;
        if (handler != null) {
            handler.post(new dx0(9, this, event));
        }
    }

    @Override
    public Object onSuccess(Object ad) {
        // Type 12 handles a rewarded ad; every other type treats the result as a native ad mapper.
        switch (this.type) {
            default: {
                UnifiedNativeAdMapper unifiedNativeAdMapper = (UnifiedNativeAdMapper) ad;

                fm listener = (fm) this.first;
                pm result = null;
                // A null mapper is reported through listener.b, no pm is built and the caller
                // receives null.
                if (unifiedNativeAdMapper == null) {
                    bs.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
                    try {
                        listener.b("Adapter returned null.");
                    } catch (RemoteException e) {
                        bs.zzh("", e);
                    }
                } else {
                    // A RemoteException from the listener is logged, and the pm is still returned.
                    try {
                        listener.z0(new xl(unifiedNativeAdMapper));
                    } catch (RemoteException e) {
                        bs.zzh("", e);
                    }
                    result = new pm((gl) second, 0);
                }
                return result;
            }
            case 12: {
                gl callback = (gl) this.first;
                MediationRewardedAd mediationRewardedAd = (MediationRewardedAd) ad;
                try {
                    ((tl) this.second).j = mediationRewardedAd;
                    callback.zzo();
                } catch (RemoteException e) {
                    bs.zzh("", e);
                }
                return new pm(callback, 1);
            }
        }
    }

    /**
     * Stores its arguments in the order given; the swapped-order overload appears further down.
     */
    public ActionDispatcher(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public void zza_6() {
        // The error reaches the is in first before l() is called on the ek in second.
        zze.zza("callJs > getEngine: Promise rejected");
        jk engineError = new jk("Unable to obtain a JavascriptEngine.");
        ((is) this.first).zzd(engineError);
        ((ek) this.second).l();
    }

    /**
     * Passes the two slots as arguments to h on the incoming kd1.
     */
    @Override
    public void zza_4(Object obj) {
        ((kd1) obj).h((jd1) this.first, (ug1) this.second);
    }

    /**
     * The argument order is swapped here: the first argument is stored in second and the second in
     * first. Other constructors store them in the order given.
     */
    public ActionDispatcher(Object second, Object first, boolean flag, int type) {
        this.type = type;
        this.second = second;
        this.first = first;
    }

    @Override
    public void zza(boolean z, int i, String str, String str2) {
        // None of the four parameters is read in either branch.
        switch (this.type) {
            case 18: {
                q60 validator = (q60) this.first;
                validator.getClass();
                HashMap hashMap = new HashMap();
                hashMap.put("messageType", "validatorHtmlLoaded");
                // The id is copied from the Map in second; a missing key puts null in the message.
                hashMap.put("id", (String) ((Map) this.second).get("id"));
                validator.b.b(hashMap);
                break;
            }
            default: {
                df1 listener = (df1) this.first;
                listener.getClass();
                // zzY is called on the uu in second before y0 is called on the object from its
                // zzN.
                uu webView = (uu) this.second;
                webView.zzY();
                webView.zzN().y0();
                break;
            }
        }
    }

    @Override
    public void zza(Throwable th) {
        // Type 19 ignores failures; the default branch clears the qi1's g under that qi1's own
        // monitor, the same lock zzb takes, and the throwable is not read.
        switch (this.type) {
            case 19:
                break;
            default:
                synchronized (((qi1) this.second)) {
                    ((qi1) this.second).g = null;
                }
                break;
        }
    }

    @Override
    public void zzb(Object obj) {
        // Type 19 passes first and second to S on the incoming uu.
        switch (this.type) {
            case 19:
                ((uu) obj).S((im0) this.first, (km0) this.second);
                break;
            default:
                // Clears g, puts the gl0 from first at the head of deque f ahead of anything
                // already queued, and calls f() only while c equals 1, all under one lock so no
                // other holder of the qi1 monitor sees a half-done update.
                synchronized (((qi1) this.second)) {
                    qi1 queue = (qi1) this.second;
                    queue.g = null;
                    ((ArrayDeque) queue.f).addFirst((gl0) this.first);
                    if (queue.c == 1) {
                        queue.f();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(AdError adError) {
        switch (this.type) {
            case 12:
                try {
                    // C, z and a share one try, so a RemoteException from one of them skips the
                    // calls after it and is logged.
                    bs.zze(((tl) this.second).c.getClass().getCanonicalName() + "failed to load mediation ad: ErrorCode = " + adError.getCode() + ". ErrorMessage = " + adError.getMessage() + ". ErrorDomain = " + adError.getDomain());
                    ((gl) this.first).C(adError.zza());
                    ((gl) this.first).z(adError.getCode(), adError.getMessage());
                    ((gl) this.first).a(adError.getCode());
                } catch (RemoteException e) {
                    bs.zzh("", e);
                }
                break;
            default:
                try {
                    ((fm) this.first).zzf(adError.zza());
                } catch (RemoteException e) {
                    bs.zzh("", e);
                }
                break;
        }
    }

    public ActionDispatcher(Context context, int type) {
        this.type = type;
        // Type 25 stores the application context and a z1_2, which is what the default branch of
        // zza() casts first and second to.
        switch (type) {
            case 25: {
                z1_2 config = new z1_2(5);
                this.first = context.getApplicationContext();
                this.second = config;
                break;
            }
            default: {
                com.google.android.gms.common.d_2 availability = com.google.android.gms.common.d_2.b;
                this.first = new AppSetClient(context, availability);
                IdStore store;
                // Locking on the IdStore class means concurrent constructors share one instance;
                // it is built from the application context rather than from the context passed in.
                synchronized (IdStore.class) {
                    if (IdStore.instance == null) {
                        IdStore.instance = new IdStore(context.getApplicationContext(), 0);
                    }
                    store = IdStore.instance;
                }
                this.second = store;
                break;
            }
        }
    }

    /**
     * The codec is created by name inside a trace section, wrapped with two handler threads whose
     * names come from the d field of the s_2 configs in first and second, and then configured
     * through c with the configuration's b and d.
     */
    public if1 createMediaCodec(pf1 configuration) throws IOException {
        String codecName = configuration.a.a;
        if1 adapter = null;
        MediaCodec mediaCodec = null;
        try {
            Trace.beginSection("createCodec:".concat(String.valueOf(codecName)));
            mediaCodec = MediaCodec.createByCodecName(codecName);
            s_2 asyncThreadConfig = (s_2) this.first;
            HandlerThread handlerThread = new HandlerThread(if1.l(asyncThreadConfig.d, "ExoPlayer:MediaCodecAsyncAdapter:"));
            s_2 queueingThreadConfig = (s_2) this.second;
            adapter = new if1(mediaCodec, handlerThread, new HandlerThread(if1.l(queueingThreadConfig.d, "ExoPlayer:MediaCodecQueueingThread:")));
            Trace.endSection();
            if1.c(adapter, configuration.b, configuration.d);
            return adapter;
        } catch (Exception e) {
            // Cleanup depends on how far creation got: before the adapter exists the raw codec is
            // released, afterwards the adapter's zzl is called. The original exception is then
            // rethrown.
            if (adapter == null) {
                if (mediaCodec != null) {
                    mediaCodec.release();
                }
            } else {
                adapter.zzl();
            }
            throw e;
        }
    }

    @Override
    public void onFailure(String message) {
        // Type 12 reports error code 0 with the message; other types wrap the message in an
        // AdError with code 0 and domain "undefined" and reuse onFailure(AdError), which ends in
        // zzf.
        switch (this.type) {
            case 12:
                try {
                    bs.zze(((tl) this.second).c.getClass().getCanonicalName() + "failed to loaded mediation ad: " + message);
                    ((gl) this.first).z(0, message);
                    ((gl) this.first).a(0);
                } catch (RemoteException e) {
                    bs.zzh("", e);
                }
                break;
            default:
                onFailure(new AdError(0, message, "undefined"));
                break;
        }
    }

    @Override
    public void t(ConnectionResult connectionResult) {
        // The connection result is not read; the is in first is failed while the ConnectionState
        // lock is held.
        synchronized (((ConnectionState) this.second).lock) {
            ((is) this.first).zzd(new RuntimeException("Connection failed."));
        }
    }

    @Override
    public FutureResult zza_7() {
        fo loader = (fo) this.first;
        zzbvi request = (zzbvi) this.second;
        loader.getClass();
        hd_2 timeoutFlag = md_2.P9;
        // The timeout in milliseconds comes from the flag value P9 and is read on every call.
        long timeoutMillis = (Long) zzba.zzc().a(timeoutFlag);
        vc0 state = (vc0) loader.f;
        FutureResult future;
        synchronized (state) {
            // While state.d is already set, each call gets its own timed wrapper around state.c,
            // and the request passed in is not stored.
            if (state.d) {
                future = ss0.O0(state.c, timeoutMillis, TimeUnit.MILLISECONDS, state.i);
            } else {
                // First request starts the work and registers the completion listener.
                state.d = true;
                // Only the first request is kept in state.k, and only the first call starts the
                // work with d() and attaches the ac0 listener, so the listener is registered once.
                state.k = request;
                state.d();
                future = ss0.O0(state.c, timeoutMillis, TimeUnit.MILLISECONDS, state.i);
                future.addListener(new ac0(state, 1), hs.f);
            }
        }
        return future;
    }

    public ActionDispatcher(int type, String name, ArrayList items, byte[] data) {
        // The type is always 9, whatever type is given, and name is not stored. A null list becomes
        // an empty list; otherwise the list is wrapped read-only, but it still reflects later
        // changes to items.
        this.type = 9;
        this.first = items == null ? Collections.emptyList() : Collections.unmodifiableList(items);
        this.second = data;
    }

    @Override
    public h31 zza() {
        switch (this.type) {
            default: {
                // The default branch expects the Context and z1_2 that the type-25 constructor
                // stores, and reads the IdStore from the config's e.
                z1_2 config = (z1_2) this.second;
                fa1 settings = new fa1(null, config.c, config.d, false, (IdStore) config.e);
                return new f71((Context) this.first, settings);
            }
            case 15: {
                AtomicInteger atomicInteger = nu.w;
                h31 source = ((p21) this.first).zza();
                byte[] data = (byte[]) this.second;
                // Type 15 expects a p21 in first, whose zza() supplies the source, and a byte
                // array in second; the array's length is passed next to the b11 that wraps it.
                return new lu(new b11(data), data.length, source);
            }
        }
    }
}
