/*
 * Bundles many unrelated roles in one class: the kind number and the casts that each method
 * applies to target and extra decide which methods work on an instance, and a method from another
 * role fails with ClassCastException. Kind 15 keeps a circular doubly linked list of GroupEntry
 * nodes behind a sentinel, indexed by a HashMap, where values are grouped, taken back and evicted
 * from the tail. Kind 3 writes JSON through a JsonWriter, kind 7 turns protobuf extension lists
 * into annotations through a b2_2, kind 11 records method descriptors and kind 12 reads tags from
 * a database. Instances built with the primary constructor can wrap a flow with an error handler,
 * show a consent form, or lay pending writes under a DataPath over data snapshots; kind 9
 * unregisters listeners before disposing a wrapped subscriber.
 */
package app.wrapper

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager

import adapters.TagAdapter
import builtins.BuiltInProtocol
import bytes.ByteSeq
import bytes.DataBuffer
import bytes.OptionSet
import callbacks.DataCallback
import com.appodeal.ads.adapters.iab.mraid.unified.d_2
import com.google.android.gms.internal.ads.fo
import com.teachersguidegrade11.books.ConsentDismissHandler
import consent.FormException
import consent.FormLifecycleCallbacks
import consent.FormPresenter
import consent.FormTask
import consent.ThreadChecks
import core.DataPath
import core.EventContext
import core.ListenerEntry
import core.PendingWrites
import core.RegistrationManager
import core.WriteTreeRef
import storage.Database
import storage.BoundQuery
import enums.KindOrdinals
import events.DispatchTask
import events.Event
import events.EventDispatcher
import events.EventSubscriber
import flows.FlowCatching
import json.JsonEscapes
import kinds.CallableKinds
import listeners.FormLoadListener
import loading.AnnotationLoader
import loading.ClassContainer
import modules.ModuleInfo
import resolution.NameLookup
import nodes.DataNode
import nodes.EmptyDataNode
import nodes.KeyedNode
import nodes.NodeKey
import pool.GroupEntry
import pool.PoolKey
import proto.AnnotationProto
import proto.ConstantValueProto
import proto.ConstructorProto
import proto.EnumEntryProto
import proto.FunctionProto
import proto.PropertyProto
import proto.TypeParameterProto
import proto.TypeProto
import proto.ValueParameterProto
import protobuf.ExtendableMessage
import query.CachedNode
import query.QuerySpecifier
import registry.SignatureRegistry
import serialization.ExtensionProtocol
import signatures.MethodBuilder
import signatures.MethodQualifiers
import signatures.QualifierSet
import types.ValueType
import util.Checks
import util.ValueTree

import io.sentry.ILogger
import io.sentry.b2_2
import io.sentry.d4
import io.sentry.g1_2
import io.sentry.t1_2
import io.sentry.vendor.gson.stream.JsonWriter

import java.io.IOException
import java.io.Writer
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.LinkedBlockingDeque

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Multi-purpose holder: [kind] tells which role an instance plays, and [target] / [extra]
 * hold the state used by the methods belonging to that role.
 */
@Suppress("UNCHECKED_CAST", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class TaggedWrapper : Flow<Any?>, t1_2, AnnotationLoader, FormLoadListener, EventSubscriber {

    /**
     * Selects the role: only the single-Int constructor reads it (15 builds the grouped map, any
     * other value gets a plain HashMap target and null extra), and toString reads it to print kind
     * 15 as groups.
     */
    @JvmField
    val kind: Int
    /**
     * Main object of the role, cast per method to a sentinel GroupEntry, JsonWriter,
     * ExtensionProtocol, Activity, DataPath, Database, class-name String and so on; extra holds
     * the partner object (key map, g1_2, b2_2, WriteTreeRef, EventDispatcher, SignatureRegistry,
     * handler) and is the only mutable one of the three.
     */
    @JvmField
    val target: Any?
    @JvmField
    var extra: Any?


    constructor(kind: Int, target: Any?, extra: Any?) {
        this.kind = kind
        this.target = target
        this.extra = extra
    }
    /**
     * Kind 15 starts with a GroupEntry sentinel whose key is null and an empty key-to-entry map,
     * which addToGroup, pollEvictable, removeFromGroup and toString all rely on.
     */
    constructor(kind: Int) : this(kind, when (kind) {
        15 -> GroupEntry(null)
        else -> hashMapOf<Any, Any>()
    }, when (kind) {
        15 -> hashMapOf<Any, Any>()
        else -> null
    })

    /**
     * Kind 3 wraps the writer in a JsonWriter; the g1_2 built from maxDepth is what serializeTo
     * hands values to.
     */
    constructor(writer: Writer, maxDepth: Int) : this(3, JsonWriter(writer), g1_2(maxDepth))
    /**
     * Kind 12: queryTags runs its query against this database; extra holds a TagAdapter built over
     * the same database with the argument 6.
     */
    constructor(database: Database) : this(12, database, TagAdapter(database, 6))
    /**
     * Kind 10 records the thread that ran the constructor as extra.
     */
    constructor(source: Any?) : this(10, source, Thread.currentThread())
    constructor(context: Context) : this(16, context, "image_manager_disk_cache")
    /**
     * Kind 7: the protocol supplies every extension field read by the load methods, and the b2_2
     * built from module and helper converts each AnnotationProto or constant value.
     */
    constructor(module: ModuleInfo, helper: fo?, protocol: BuiltInProtocol) : this(7, protocol, b2_2(module, helper))
    /**
     * Kind 17 stores the context's event target and a logger obtained under the name
     * "EventRaiser".
     */
    constructor(context: EventContext) : this(17, context.eventTarget, context.logger("EventRaiser"))
    /**
     * Kind 4: the deque and logger are stored by the delegated constructor before this body runs;
     * item is pushed to the front, so peekItem returns it until something else is pushed ahead of
     * it.
     */
    constructor(logger: ILogger?, item: d4) : this(4, LinkedBlockingDeque<d4>(), logger) {
        io.sentry.util.g_2.b(logger, "logger is required")
        (target as LinkedBlockingDeque<d4>).push(item)
    }

    /**
     * Kind 0 keeps the list with an empty set as extra.
     */
    constructor(items: List<*>) : this(0, items, emptySet<Any?>())
    /**
     * Kind 9: dispose and onEvent cast target to EventSubscriber, so the callback passed here must
     * also be one.
     */
    constructor(dispatcher: EventDispatcher, callback: DataCallback) : this(9, callback, dispatcher)
    /**
     * Kind 11: target is the class name that prefixes every key written by recordMethodDescriptor.
     */
    constructor(registry: SignatureRegistry, className: String) : this(11, className, registry)


    /**
     * Reads the front of the deque without removing it; returns null once the deque is empty.
     */
    fun peekItem(): d4? = (target as LinkedBlockingDeque<d4>).peek()

    /**
     * Appends value to the list kept for key. A key seen for the first time gets a new entry
     * spliced in just before the sentinel, the tail end where pollEvictable starts looking; an
     * entry that already exists keeps its place in the list, the map keeps its original key
     * object, and offer is called on the key passed in.
     */
    fun addToGroup(key: PoolKey, value: Any?) {
        val map = extra as HashMap<PoolKey, GroupEntry>
        var entry = map[key]
        if (entry == null) {
            entry = GroupEntry(key)
            entry.next = entry
            entry.prev = entry
            // link the new entry in front of the head, i.e. at the tail
            val head = target as GroupEntry
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            // entry.prev now holds the old tail, so this makes the old tail point forward to the
            // new entry; with sentinel H and group A (H to A to H), adding B gives H to A to B to
            // H.
            entry.prev.next = entry
            map[key] = entry
        } else {
            key.offer()
        }
        // Values lists are created lazily, so an entry made by removeFromGroup can hold null until
        // its first value arrives.
        if (entry.values == null) {
            entry.values = arrayListOf()
        }
        entry.values.add(value)
    }

    /**
     * Walks backward from the tail toward the sentinel and removes and returns the last value of
     * the first group that has a non-null one. Groups passed on the way are unlinked, dropped from
     * the map and their key offered, so the search also prunes the list. Example: with H to A[1]
     * to B[], it visits B, unlinks it, moves to A and returns 1. Returns null when no group holds
     * a value.
     */
    fun pollEvictable(): Any? {
        val head = target as GroupEntry
        var last = head.prev
        while (last != head) {
            val values = last.values
            var size = values?.size
            // A null values list counts as a group of size 0.
            if (size === null) size = 0
            var item: Any? = null
            if (size > 0) {
                item = last.values.removeAt(size - 1)
            }
            if (item != null) {
                return item
            }
            // the group is empty: unlink it and drop its key
            last.prev.next = last.next
            last.next.prev = last.prev
            val map = extra as HashMap<Any?, GroupEntry>
            val key = last.key
            map.remove(key)
            (key as PoolKey).offer()
            // Unlinking leaves last.prev intact, so the walk can still step toward the sentinel.
            last = last.prev
        }
        return null
    }

    /**
     * Joins target with path into an absolute path and returns whatever the pending writes'
     * completeNode gives for it, null included.
     */
    fun resolveSnapshot(path: DataPath): DataNode? =
        ((extra as WriteTreeRef).writes as PendingWrites).completeNode(
            (target as DataPath).append(path)
        )

    @Throws(IOException::class)
    fun writeLong(value: Long): TaggedWrapper {
        val writer = target as JsonWriter
        writer.l()
        writer.d()
        writer.c.write(value.toString())
        return this
    }

    /**
     * Passes this wrapper, the logger and the data to the g1_2 stored by the Writer constructor,
     * then returns this for chaining.
     */
    @Throws(IOException::class)
    fun serializeTo(logger: ILogger?, data: Any?): TaggedWrapper {
        (extra as g1_2).a(this, logger, data)
        return this
    }

    /**
     * A null value goes to h() and nothing is written to c; otherwise the bare literal true or
     * false is written.
     */
    @Throws(IOException::class)
    fun writeBoolean(value: Boolean?): TaggedWrapper {
        val writer = target as JsonWriter
        if (value == null) {
            writer.h()
        } else {
            writer.l()
            writer.d()
            writer.c.write(if (value) "true" else "false")
        }
        return this
    }

    /**
     * The finiteness check runs after l() but before d(), comparing the toString text: 1.5 writes
     * 1.5, while Double.NaN or a Float infinity throws IllegalArgumentException. A null value goes
     * to h() instead.
     */
    @Throws(IOException::class)
    fun writeNumber(value: Number?): TaggedWrapper {
        val writer = target as JsonWriter
        if (value == null) {
            writer.h()
            return this
        } else {
            writer.l()
            val text = value.toString()
            if ("-Infinity" == text || "Infinity" == text || "NaN" == text) {
                throw IllegalArgumentException("Numeric values must be finite, but was ${value}")
            }
            writer.d()
            writer.c.append(text)
            return this
        }
    }

    /**
     * Unlike the literal writers, the text is handed to j rather than written to c directly; a
     * null value goes to h().
     */
    @Throws(IOException::class)
    fun writeString(value: String?): TaggedWrapper {
        val writer = target as JsonWriter
        if (value == null) {
            writer.h()
            return this
        } else {
            writer.l()
            writer.d()
            writer.j(value)
            return this
        }
    }

    /**
     * Same output as the non-null branch of writeBoolean, for a primitive with no null case.
     */
    @Throws(IOException::class)
    fun writeBooleanValue(value: Boolean): TaggedWrapper {
        val writer = target as JsonWriter
        writer.l()
        writer.d()
        writer.c.write(if (value) "true" else "false")
        return this
    }

    /**
     * Returns null for every input; no default value is loaded.
     */
    override fun loadPropertyDefaultValue(container: d_2?, proto: PropertyProto, expectedType: ValueType?): Any? = null

    /**
     * Reads the type-parameter annotation extension from the proto; a null list becomes empty, and
     * each AnnotationProto is converted in order by the b2_2 in extra using the given resolver.
     */
    override fun loadTypeParameterAnnotations(proto: TypeParameterProto, nameResolver: NameLookup): ArrayList<Any> {
        val list = proto.getExtension((target as ExtensionProtocol).typeParameterAnnotation) as List<AnnotationProto>?
        val annotations = list ?: emptyList()
        val loaded = ArrayList<Any>(annotations.size)
        annotations.forEach {
            loaded.add((extra as b2_2).j(it, nameResolver))
        }
        return loaded
    }

    /**
     * The handler stored in extra runs only when catchFrom returns a Throwable, and it gets the
     * same downstream collector together with that Throwable.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // run the upstream flow and hand any failure to the stored error handler
        val error = FlowCatching.catchFrom(target as Flow<Any?>, collector)
        if (error != null) {
            (extra as suspend (FlowCollector<Any?>, Throwable) -> Unit).invoke(collector, error)
        }
    }

    /**
     * Null when the constant-value extension is absent, without touching container; otherwise
     * container must be non-null (the !! throws) because its d is passed to E as the name resolver
     * along with expectedType.
     */
    override fun loadPropertyConstant(container: d_2?, proto: PropertyProto, expectedType: ValueType?): Any? {
        val value = com.bumptech.glide.d_2.x(proto, (target as ExtensionProtocol).constantValue) as ConstantValueProto?

        return if (value === null) {
            null
        } else {
            (extra as b2_2).E(expectedType, value, container!!.d as NameLookup)
        }
    }

    /**
     * Functions, and properties whose KindOrdinals ordinal is 1, 2 or 3, read their receiver
     * annotation extension; when the protocol's field is null the result is an empty list. Any
     * other property kind or message type throws IllegalStateException before anything is loaded.
     */
    override fun loadExtensionReceiverAnnotations(container: d_2?, proto: ExtendableMessage, kind: Int): List<Any> {

        val list = when (proto) {
            is FunctionProto -> (target as ExtensionProtocol).functionReceiverAnnotation.let {
                if (it === null) null else proto.getExtension(it)
            }

            is PropertyProto -> when (KindOrdinals.ordinal(kind)) {
                1, 2, 3 -> (target as ExtensionProtocol).propertyReceiverAnnotation.let {
                    if (it === null) null else proto.getExtension(it)
                }

                else -> throw IllegalStateException("Unsupported callable kind with property proto for receiver annotations: ${CallableKinds.nameOf(kind)}")
            }

            else -> {
                throw IllegalStateException("Unknown message: $proto")
            }
        } as List<AnnotationProto>?

        val annotations = list ?: emptyList()
        val loaded = ArrayList<Any>(annotations.size)
        annotations.forEach {
            loaded.add((extra as b2_2).j(it, container!!.d as NameLookup))
        }
        return loaded
    }

    /**
     * Reads the property's field annotation extension; a null protocol field or a missing list
     * both give an empty result, and container must be non-null once there is something to
     * convert.
     */
    override fun loadPropertyFieldAnnotations(container: d_2?, proto: PropertyProto): List<Any> {
        val list = (target as ExtensionProtocol).propertyFieldAnnotation.let {
            if (it === null) null else proto.getExtension(it)
        } as List<AnnotationProto>?
        val annotations = list ?: emptyList()
        val loaded = ArrayList<Any>(annotations.size)
        annotations.forEach {
            loaded.add((extra as b2_2).j(it, container!!.d as NameLookup))
        }
        return loaded
    }

    /**
     * Same flow as loadPropertyFieldAnnotations, but for the delegate annotation extension.
     */
    override fun loadPropertyDelegateAnnotations(container: d_2?, proto: PropertyProto): List<Any> {
        val list = (target as ExtensionProtocol).propertyDelegateAnnotation.let {
            if (it === null) null else proto.getExtension(it)
        } as List<AnnotationProto>?
        val annotations = list ?: emptyList()
        val loaded = ArrayList<Any>(annotations.size)
        annotations.forEach {
            loaded.add((extra as b2_2).j(it, container!!.d as NameLookup))
        }
        return loaded
    }

    /**
     * Picks the extension by message type, and for properties by ordinal: 1 the property itself, 2
     * its getter, 3 its setter. Other ordinals and other message types throw
     * IllegalStateException.
     */
    override fun loadCallableAnnotations(container: d_2?, proto: ExtendableMessage, kind: Int): List<Any> {

        val list = when (proto) {
            is ConstructorProto -> proto.getExtension((target as ExtensionProtocol).constructorAnnotation)

            is FunctionProto -> proto.getExtension((target as ExtensionProtocol).functionAnnotation)

            is PropertyProto -> when (KindOrdinals.ordinal(kind)) {
                1 -> proto.getExtension((target as ExtensionProtocol).propertyAnnotation)

                2 -> proto.getExtension((target as ExtensionProtocol).propertyGetterAnnotation)

                3 -> proto.getExtension((target as ExtensionProtocol).propertySetterAnnotation)

                else -> throw IllegalStateException("Unsupported callable kind with property proto")
            }

            else -> throw IllegalStateException("Unknown message: $proto")
        } as List<AnnotationProto>?

        val annotations = list ?: emptyList()
        val loaded = ArrayList<Any>(annotations.size)
        annotations.forEach {
            loaded.add((extra as b2_2).j(it, container!!.d as NameLookup))
        }
        return loaded

    }

    /**
     * Reads only the parameter's own proto; callableProto, kind and parameterIndex do not affect
     * the result.
     */
    override fun loadValueParameterAnnotations(container: d_2, callableProto: ExtendableMessage, kind: Int, parameterIndex: Int, proto: ValueParameterProto): List<Any> {
        val list = proto.getExtension((target as ExtensionProtocol).parameterAnnotation) as List<AnnotationProto>?
        val annotations = list ?: emptyList()
        val loaded = ArrayList<Any>(annotations.size)
        annotations.forEach {
            loaded.add((extra as b2_2).j(it, container.d as NameLookup))
        }
        return loaded
    }

    /**
     * Enum entries use the container's d as resolver, and container is non-null by its type.
     */
    override fun loadEnumEntryAnnotations(container: ClassContainer, proto: EnumEntryProto): List<Any> {
        val list = proto.getExtension((target as ExtensionProtocol).enumEntryAnnotation) as List<AnnotationProto>?
        val annotations = list ?: emptyList()
        val loaded = ArrayList<Any>(annotations.size)
        annotations.forEach {
            loaded.add((extra as b2_2).j(it, container.d as NameLookup))
        }
        return loaded
    }

    /**
     * Converts with the resolver it is given rather than one taken from a container.
     */
    override fun loadTypeAnnotations(proto: TypeProto, nameResolver: NameLookup): ArrayList<Any> {
        val list = proto.getExtension((target as ExtensionProtocol).typeAnnotation) as List<AnnotationProto>?
        val annotations = list ?: emptyList()
        val loaded = ArrayList<Any>(annotations.size)
        annotations.forEach {
            loaded.add((extra as b2_2).j(it, nameResolver))
        }
        return loaded
    }

    /**
     * Reads the extension from the container's class proto, not from a separate message.
     */
    override fun loadClassAnnotations(container: ClassContainer): ArrayList<Any> {
        val list = container.classProto.getExtension((target as ExtensionProtocol).classAnnotation) as List<AnnotationProto>?
        val annotations = list ?: emptyList()
        val loaded = ArrayList<Any>(annotations.size)
        annotations.forEach {
            loaded.add((extra as b2_2).j(it, container.d as NameLookup))
        }
        return loaded
    }

    /**
     * After l() and d(), pushes 3 onto the writer's array d, where e counts the slots in use, then
     * writes code 123, the character '{'. Example: with e == 32 and d.size == 32 the array grows
     * to 64, d[32] becomes 3 and e becomes 33.
     */
    @Throws(IOException::class)
    fun beginObject(): TaggedWrapper {
        val writer = target as JsonWriter
        writer.l()
        writer.d()
        val stackSize = writer.e
        val stack = writer.d
        // grow the scope stack when it is full
        if (stackSize == stack.size) {
            writer.d = Arrays.copyOf(stack, stackSize * 2)
        }
        // The same 3 is passed to e by endObject.
        writer.d[writer.e++] = 3
        writer.c.write(123)
        return this
    }

    /**
     * Must run on the main thread. The form's shown flag can flip from false to true only once:
     * the first call posts a FormTask, registers lifecycle callbacks for the target activity and
     * shows a full-screen, translucent dialog that cannot be cancelled and holds the web view.
     * Every later call reports error code 3 to the handler in extra instead, with a separate
     * message while privacy options are loading.
     */
    override fun showConsentForm(form: FormPresenter) {
        ThreadChecks.ensureMainThread()
        val listener = extra as ConsentDismissHandler
        if (form.shown.compareAndSet(false, true)) {
            val webView = form.webView
            webView.handler.post(FormTask(webView.client, 0))
            val activity = target as Activity
            val callbacks = FormLifecycleCallbacks(form, activity)
            form.application.registerActivityLifecycleCallbacks(callbacks)
            form.lifecycleCallbacks.set(callbacks)
            form.activityHolder.activity = activity
            val dialog = Dialog(
                activity,
                android.R.style.Theme_Translucent_NoTitleBar
            )
            dialog.setContentView(form.webView)
            dialog.setCancelable(false)
            val window: Window? = dialog.window
            // With no window, the error goes to the handler and no dialog is shown, although shown
            // is already true and the callbacks stay registered.
            if (window == null) {
                listener.onConsentFormDismissed(
                    FormException(
                        3,
                        "Activity with null windows is passed in."
                    ).toFormProblem()
                )
            } else {
                // The dialog covers the screen with no backdrop of its own.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
                form.dismissListener.set(listener)
                dialog.show()
                form.dialog = dialog
                // The presented event is sent only after the dialog has been shown and stored on
                // the form.
                form.webView.sendEvent("UMP_messagePresented", "")
            }
        } else {
            if (form.privacyOptionsLoading) {
                listener.onConsentFormDismissed(
                    FormException(
                        3,
                        "Privacy options form is being loading. Please try again later."
                    ).toFormProblem()
                )
            } else {
                listener.onConsentFormDismissed(
                    FormException(
                        3,
                        "ConsentForm#show can only be invoked once."
                    ).toFormProblem()
                )
            }
        }
    }

    /**
     * Under the registrations lock, looks up the entries for a ListenerEntry made from this
     * wrapper and the dispatcher's path and params. For a default query spec it walks newest to
     * oldest and cleans up the newest entry of each distinct spec: [q1a, q2, q1b] cleans q1b and
     * q2 but skips q1a. Otherwise only the first entry is cleaned up. A DispatchTask is then
     * scheduled, and the wrapped subscriber is disposed last.
     */
    override fun dispose(source: b2_2?) {
        val dispatcher = extra as EventDispatcher
        val rep = ListenerEntry(
            dispatcher.repository,
            this,
            QuerySpecifier(dispatcher.path, dispatcher.params)
        )
        val manager = RegistrationManager.instance
        synchronized(manager.registrations) {
            val list = manager.registrations[rep] as List<ListenerEntry>?
            if (list !== null && list.isNotEmpty()) {
                if (rep.querySpec.isDefault()) {
                    // clean up the newest registration of each distinct query
                    val set = HashSet<Any?>()
                    for (i in list.size - 1 downTo 0) {
                        val remainingListener = list[i]
                        if (!set.contains(
                                remainingListener.querySpec,
                            )
                        ) {
                            set.add(remainingListener.querySpec)
                            remainingListener.cleanup()
                        }
                    }
                } else {
                    list[0].cleanup()
                }
            }
        }
        dispatcher.repository.scheduleNow(
            DispatchTask(
                dispatcher,
                rep,
                0
            )
        )
        (target as EventSubscriber).dispose(source)
    }

    /**
     * Forwards the event unchanged to the wrapped subscriber.
     */
    override fun onEvent(event: Event?) = (target as EventSubscriber).onEvent(event)

    /**
     * Only stores the name in h and writes nothing. Throws NullPointerException for a null name,
     * IllegalStateException while h already holds a name, and the closed message when e is 0.
     */
    fun writeName(name: String?): TaggedWrapper {
        val writer = target as JsonWriter
        if (name == null) {
            throw NullPointerException("name == null")
        } else if (writer.h != null) {
            throw IllegalStateException()
        } else if (writer.e == 0) {
            throw IllegalStateException("JsonWriter is closed.")
        } else {
            writer.h = name
            return this
        }
    }

    /**
     * A complete node from the pending writes at target plus childKey wins. Failing that, and only
     * when cache is complete for childKey, the child writes at that path are applied over the
     * cached immediate child; otherwise the result is null.
     */
    fun resolveCachedSnapshot(childKey: NodeKey, cache: CachedNode): DataNode? {
        val writes = extra as WriteTreeRef
        val path = (target as DataPath).childAt(childKey)
        return (writes.writes as PendingWrites).completeNode(path) ?: if (cache.isCompleteFor(childKey)) {
            (writes.writes as PendingWrites).childWrites(path).applyTo(cache.indexed.node.immediateChild(childKey))
        } else {
            null
        }
    }

    /**
     * When the pending writes give a complete node at target, the result is rebuilt from that
     * node's children alone and snapshot is ignored; an empty complete node yields EmptyDataNode.
     * Otherwise each snapshot child gets its own writes applied, and then children that have
     * written values are added, replacing any key already present. Example: snapshot {a:1, b:2}
     * with writes b=3 and c=4 gives {a:1, b:3, c:4}.
     */
    fun mergeSnapshot(snapshot: DataNode): DataNode {
        val writes = extra as WriteTreeRef
        var merged: DataNode = EmptyDataNode.INSTANCE
        val pending = writes.writes as PendingWrites
        val path = target as DataPath
        val payload = pending.completeNode(path)
        if (payload != null) {
            if (!payload.isEmpty()) {
                for (child in payload) {
                    merged = merged.updateChild(child.key, child.node)
                }
            }
        } else {
            val localWrite = pending.childWrites(path)
            for (child in snapshot) {
                val applied = localWrite.childWrites(DataPath(child.key)).applyTo(child.node)
                merged = merged.updateChild(child.key, applied)
            }
            // children that exist only as local writes
            val list = ArrayList<KeyedNode>()
            val tree = localWrite.tree
            val rootValue = tree.value
            // A value at the write tree's root replaces all of its children, so its children are
            // taken; otherwise only child trees that carry a value are added.
            if (rootValue != null) {
                for (child in rootValue as DataNode) {
                    list.add(KeyedNode(child.key, child.node))
                }
            } else {
                for (entry in tree.children as Iterable<Map.Entry<Any?, Any?>>) {
                    val value = entry.value as ValueTree
                    if (value.value != null) {
                        list.add(KeyedNode(entry.key as NodeKey, value.value as DataNode))
                    }
                }
            }
            for (child in list) {
                merged = merged.updateChild(child.key, child.node)
            }
        }
        return merged
    }

    /**
     * At least one snapshot must be given, or verify fails. Returns null when the pending writes
     * fully determine the absolute path. Otherwise the base is filteredEventSnap if present, else
     * serverNode, read at childPath, and it is returned as is when no writes lie below the path or
     * with those writes applied.
     */
    fun computeMergedSnapshot(childPath: DataPath, serverNode: DataNode?, filteredEventSnap: DataNode?): DataNode? {
        val writes = extra as WriteTreeRef
        Checks.verify("Either existingEventSnap or existingServerSnap must exist", serverNode != null || filteredEventSnap != null)
        val absolutePath = (target as DataPath).append(childPath)
        return if ((writes.writes as PendingWrites).completeNode(absolutePath) != null) {
            null
        } else {
            val fresh = (writes.writes as PendingWrites).childWrites(absolutePath)
            if (fresh.tree.isEmpty()) {
                (filteredEventSnap ?: serverNode!!).getChild(childPath)
            } else {
                fresh.applyTo((filteredEventSnap ?: serverNode!!).getChild(childPath))
            }
        }
    }

    @Throws(IOException::class)
    fun endObject(): TaggedWrapper {
        (target as JsonWriter).e(3, 5, '}')
        return this
    }

    /**
     * Kind 15 prints each group from head.next to the tail as {key:count} and trims the trailing
     * ", ", for example "GroupedLinkedMap( {k1:2}, {k2:0} )"; with no groups the result has two
     * spaces between the parentheses. Other kinds use the default toString.
     */
    override fun toString(): String {
        return when(kind) {
            15 -> {
                val sb = StringBuilder("GroupedLinkedMap( ")
                val head = target as GroupEntry
                var current = head.next
                var visited = false
                while (current != head) {
                    visited = true
                    sb.append('{').append(current.key).append(':')
                    val values = current.values
                    current = current.next
                    sb.append(if (values === null) 0 else values.size).append("}, ")
                }
                if (visited) {
                    sb.delete(sb.length - 2, sb.length)
                }
                sb.append(" )")
            }
            else -> {
                super.toString()
            }
        }.toString()
    }

    /**
     * The printer fills a MethodBuilder whose parameters and return type are pairs of a type
     * string and a QualifierSet. The key is target plus "." plus the descriptor, which is built
     * from builder.name: class "a/B", name foo, params "I" and "java/lang/String", return "V" give
     * a/B.foo(ILjava/lang/String;)V. A repeated key replaces the stored qualifiers but keeps the
     * key's first position in the LinkedHashMap.
     */
    fun recordMethodDescriptor(method: String, printer: (MethodBuilder) -> Unit) {
        val signatures = (extra as SignatureRegistry).signatures as LinkedHashMap<String, MethodQualifiers>
        val builder = MethodBuilder(this, method)
        printer(builder)
        val parameters = builder.parameters
        val paramTypes = ArrayList<String>(parameters.size)
        for (pair in parameters) {
            paramTypes.add(pair.first as String)
        }
        val returnType = builder.returnType.first as String
        val name = builder.name
        // JVM descriptor: object types longer than one character are written as L<name>;
        val descriptor = StringBuilder().append(name).append('(')
            .append(paramTypes.joinToString("") { if (it.length > 1) "L$it;" else it })
            .append(')')
            .append(if (returnType.length > 1) "L$returnType;" else returnType)
            .toString()
        val key = (target as String) + "." + descriptor
        val returnQualifiers = builder.returnType.second as QualifierSet
        val paramQualifiers = ArrayList<QualifierSet>(parameters.size)
        for (pair in parameters) {
            paramQualifiers.add(pair.second as QualifierSet)
        }
        signatures[key] = MethodQualifiers(returnQualifiers, paramQualifiers)
    }

    /**
     * Brings key's entry to the front, so pollEvictable, which starts at the tail, reaches it
     * last. It then removes and returns the entry's last value, or null when it has none. A key
     * with no entry gets a new, empty entry that is mapped and moved to the front the same way.
     */
    fun removeFromGroup(key: PoolKey): Any? {
        val map = extra as HashMap<PoolKey, GroupEntry>
        var entry = map[key]
        if (entry === null) {
            entry = GroupEntry(key)
            map[key] = entry
        } else {
            key.offer()
        }
        // move the entry right behind the head
        entry.prev.next = entry.next
        entry.next.prev = entry.prev
        val head = target as GroupEntry
        entry.prev = head
        entry.next = head.next
        // These two lines use the entry's new neighbours, so they must come after the two
        // assignments above.
        entry.next.prev = entry
        entry.prev.next = entry
        return if (entry.values?.size.let { if (it === null) 0 else it } > 0) {
            entry.values.removeAt(entry.values.size - 1)
        } else {
            null
        }
    }

    /**
     * Binds workSpecId as argument 1, or NULL when it is null; with an = comparison a NULL
     * argument matches no rows. DISTINCT returns each tag once, read from column 0.
     */
    fun queryTags(workSpecId: String?): ArrayList<String> {
        val query = BoundQuery.obtain(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (workSpecId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, workSpecId)
        }
        val database = target as Database
        // The thread check runs before the query is issued.
        database.checkThread()
        val cursor = database.query(query)
        return try {
            val tags = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                tags.add(cursor.getString(0))
            }
            tags
        } finally {
            cursor.close()
            query.release()
        }
    }

    companion object {
        /** Builds the quoted UTF-8 forms of the given names for option matching. */
        @JvmStatic
        fun ofJsonStrings(vararg stringJson: String): TaggedWrapper {
            try {
                val byteStringArgs: Array<ByteSeq?> = arrayOfNulls<ByteSeq>(stringJson.size)
                val buffer = DataBuffer()
                var index = 0
                val count = stringJson.size
                while (index < count) {
                    val strToQuote = stringJson[index]
                    val replacementChars = JsonEscapes.replacementChars
                    buffer.appendByte(34)
                    val length = strToQuote.length
                    var i = 0
                    var startIndex = 0
                    while (i < length) {
                        val c = strToQuote[i]
                        var replacement: String?
                        if (c.code < 128) {
                            replacement = replacementChars[c.code]
                            if (replacement == null) {
                                ++i
                                continue
                            }
                        } else if (c == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (c != '\u2029') {
                                ++i
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        if (startIndex < i) {
                            buffer.appendRange(startIndex, i, strToQuote)
                        }
                        buffer.appendUtf8(replacement)
                        startIndex = i + 1
                        ++i
                    }
                    if (startIndex < length) {
                        buffer.appendRange(startIndex, length, strToQuote)
                    }
                    buffer.appendByte(34)
                    // readByte takes the opening 34 off the front, so each stored ByteSeq holds
                    // the replaced text and the closing quote, read as all buffer.size remaining
                    // bytes.
                    buffer.readByte()
                    byteStringArgs[index] = buffer.readByteString(buffer.size)

                    ++index
                }
                // Kind 5 keeps a copy of the names array beside the option set, in the same order
                // as the byte forms.
                return TaggedWrapper(5, stringJson.clone(),
                    OptionSet.of(byteStringArgs)
                )
            } catch (e: IOException) {
                // Any IOException raised while filling the buffer surfaces as an AssertionError
                // that wraps it.
                throw AssertionError(e)
            }
        }
    }
}
