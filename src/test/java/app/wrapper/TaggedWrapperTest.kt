/*
 * Tests TaggedWrapper, built around a different target for each use, one behaviour per test. The
 * cases are a grouped linked map with eviction, a streaming JSON writer, annotations read from
 * protobuf extensions, a flow error handler, a consent form shown from an activity, an event
 * subscriber that unregisters itself, write-tree snapshot resolution, JVM method descriptors, a
 * work-tag query, JSON-escaped option strings and a peek. Helpers at the end build data nodes,
 * paths and messages that carry extensions, and idle the main looper so posted work runs.
 */
package app.wrapper

import android.app.Activity
import android.os.Looper
import builtins.BuiltInProtocol
import bytes.OptionSet
import callbacks.DataCallback
import com.teachersguidegrade11.books.ConsentDismissHandler
import consent.*
import core.*
import events.*
import io.sentry.*
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.runBlocking
import loading.ClassContainer
import modules.ModuleInfo
import nodes.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import pool.PoolKey
import proto.*
import protobuf.ExtendableMessage
import query.*
import registry.SignatureRegistry
import resolution.NameLookup
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import signatures.*
import storage.Database
import types.ValueType
import java.io.IOException
import java.io.StringWriter

@RunWith(RobolectricTestRunner::class)
class TaggedWrapperTest {
    /**
     * Groups are printed most recently used first with their sizes. A lookup moves its group to
     * the front, and eviction takes from the back.
     */
    @Test fun groupedLinkedMap() {
        val spare = ArrayList<PoolKey>()
        fun k(n: String) = PoolKey(n, spare)
        val m = TaggedWrapper(15)
        m.addToGroup(k("a"), 1); m.addToGroup(k("a"), 2); m.addToGroup(k("b"), 3)
        assertEquals("GroupedLinkedMap( {a:2}, {b:1} )", m.toString())
        // removeFromGroup returns a's latest value, 2, and moves a to the front. pollEvictable
        // then returns b's 3, then a's 1, then null once both emptied groups are gone.
        assertEquals(2, m.removeFromGroup(k("a")))
        assertEquals(listOf(3, 1, null), listOf(m.pollEvictable(), m.pollEvictable(), m.pollEvictable()))
        assertEquals("GroupedLinkedMap(  )", m.toString())
        // Keys land in spare when not kept: the second a given to addToGroup, the a given to
        // removeFromGroup, then b and a as their groups are evicted.
        assertEquals(listOf("a", "a", "b", "a"), spare.map { it.name })
        m.addToGroup(k("c"), 9); m.addToGroup(k("d"), 8)
        assertEquals(8, m.removeFromGroup(k("d")))
        assertNull(m.removeFromGroup(k("z")))
        // The lookups of d and of the missing z move those groups to the front, and
        // removeFromGroup leaves them there at size 0.
        assertEquals("GroupedLinkedMap( {z:0}, {d:0}, {c:1} )", m.toString())
    }
    @Test fun jsonWriter() {
        val out = StringWriter()
        TaggedWrapper(out, 3).beginObject().writeName("a").writeLong(1).writeName("b").writeString("x\"y").writeName("c").writeNumber(2.5)
            .writeName("d").writeBooleanValue(true).writeName("e").writeBoolean(null).endObject()
        assertEquals("""{"a":1,"b":"x\"y","c":2.5,"d":true,"e":null}""", out.toString())
        val w = TaggedWrapper(out, 3).beginObject()
        // A null name throws NullPointerException, and a second name before a value throws
        // IllegalStateException. NaN is rejected as a number.
        assertThrows(NullPointerException::class.java) { w.writeName(null) }
        w.writeName("n")
        assertThrows(ISE) { w.writeName("m") }
        assertThrows(IllegalArgumentException::class.java) { w.writeNumber(Double.NaN) }
        val s = StringWriter()
        TaggedWrapper(s, 3).serializeTo(null, linkedMapOf("n" to mapOf("x" to 1), "b" to false))
        assertEquals("""{"n":{"x":1},"b":false}""", s.toString())
    }
    @Test fun annotationLoading() {
        // Proto indices refer to these strings: annotation 0 is A1, and annotation 1 is A2, whose
        // argument at index 2 (v) holds string index 3 (s).
        val names = listOf("A1", "A2", "v", "s")
        val lookup = object : NameLookup {
            override fun getString(i: Int) = names[i]
            override fun qualifiedName(i: Int) = names[i]
            override fun isLocalName(i: Int) = false
        }
        val none = mapOf<String, Any?>(); val a1 = AnnotationProto(0); val a2 = AnnotationProto(1, mapOf(2 to ConstantValueProto(stringIndex = 3)))
        val c = ClassContainer(lookup, object : ExtendableMessage() {}.ext("builtins.class", listOf(a1, a2)))
        val w = TaggedWrapper(ModuleInfo("m"), null, BuiltInProtocol())
        assertEquals(listOf("A1" to none, "A2" to mapOf("v" to "s")), w.loadClassAnnotations(c))
        assertEquals(listOf<Any>(), w.loadTypeAnnotations(TypeProto(), lookup))
        // The constant 7.0 comes back as the integer 7 for a property of type I. Without the
        // extension, the result is null.
        assertEquals(7, w.loadPropertyConstant(c, PropertyProto().ext("builtins.constantValue", ConstantValueProto(7.0)), ValueType("I")))
        assertNull(w.loadPropertyConstant(c, PropertyProto(), ValueType("I")))
        val prop = PropertyProto().ext("builtins.propertyGetter", listOf(a1))
        // With kind 2, the getter annotations are read. Kind 0 throws, and so does passing a type
        // instead of a callable.
        assertEquals(listOf("A1" to none), w.loadCallableAnnotations(c, prop, 2))
        assertThrows(ISE) { w.loadCallableAnnotations(c, prop, 0) }
        assertThrows(ISE) { w.loadCallableAnnotations(c, TypeProto(), 1) }
        // With a protocol built from false, extension receiver annotations come back empty even
        // though the extension is present.
        assertEquals(listOf<Any>(), TaggedWrapper(ModuleInfo("m"), null, BuiltInProtocol(false)).loadExtensionReceiverAnnotations(c, FunctionProto().ext("builtins.functionReceiver", listOf(a1)), 0))
    }
    @Test fun flowErrorHandler() = runBlocking {
        val handler: suspend (FlowCollector<Any?>, Throwable) -> Unit = { c, e -> c.emit("caught " + e.message) }
        // After the source emits 1 and throws, the handler receives the collector and the
        // exception and emits its own value. A source that completes normally never reaches it.
        assertEquals(listOf(1, "caught x"), TaggedWrapper(0, flow { emit(1); throw IOException("x") }, handler).toList())
        assertEquals(listOf<Any?>(1, 2), TaggedWrapper(0, flow { emit(1); emit(2) }, handler).toList())
    }
    @Test fun consentForm() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val form = FormPresenter(app()); val handler = ConsentDismissHandler(); val w = TaggedWrapper(0, activity, handler)
        w.showConsentForm(form); idle()
        assertTrue(form.dialog!!.isShowing)
        assertSame(activity, form.activityHolder.activity)
        // Showing binds the activity, records action 0 on the web view client and sends one
        // UMP_messagePresented event with an empty payload.
        assertEquals(listOf(0), form.webView.client.actions)
        assertEquals(listOf("UMP_messagePresented" to ""), form.webView.events)
        form.webView.button.performClick()
        assertTrue(handler.dismissed && form.dialog == null)
        form.privacyOptionsLoading = true
        w.showConsentForm(form)
        // While privacy options are loading, showing fails, and error code 3 is reported to
        // ConsentDismissHandler.errors.
        assertEquals(FormError(3, "Privacy options form is being loading. Please try again later."), ConsentDismissHandler.errors.last())
    }
    @Test fun eventSubscriber() {
        for (params in listOf(emptyMap(), mapOf("l" to 1))) {
            val repo = EventRepository(); val path = p("/a")
            val cb = Sub(); val w = TaggedWrapper(EventDispatcher(repo, path, params), cb)
            val q1 = QuerySpecifier(path, emptyMap()); val q2 = QuerySpecifier(path, mapOf("x" to 1))
            val first = listOf(ListenerEntry(repo, Sub(), q1), ListenerEntry(repo, Sub(), q2), ListenerEntry(repo, Sub(), q1))
            val rep = ListenerEntry(repo, w, QuerySpecifier(path, params)); val regs = first.toMutableList()
            val map = RegistrationManager.instance.registrations
            map[rep] = regs
            w.onEvent(Event("e")); w.dispose(null)
            // Without query parameters only the first entry survives; with parameters only the
            // first entry is removed.
            assertEquals(if (params.isEmpty()) first.take(1) else first.drop(1), regs)
            assertEquals(listOf("e", "disposed"), cb.seen)
            idle()
            // The registration for rep is gone only after the main looper runs, so that removal is
            // posted.
            assertFalse(map.containsKey(rep))
        }
    }
    @Test fun writeTreeResolution() {
        fun w(vararg writes: Pair<String, Any?>) = TaggedWrapper(0, p("/a"), WriteTreeRef(PendingWrites(writes.associate { p(it.first) to n(it.second) })))
        assertEquals(n("x"), w("/a/b" to "x").resolveSnapshot(p("b")))
        assertNull(w("/a/b" to "x").resolveSnapshot(p("c")))
        val snap = n(mapOf("b" to 1, "c" to 2))
        // mergeSnapshot overlays the writes: c becomes 3 and d is added, while the null write
        // below the leaf b leaves b at 1. A write at /a itself replaces the whole snapshot.
        assertEquals(n(mapOf("b" to 1, "c" to 3, "d" to 4)), w("/a/c" to 3, "/a/d" to 4, "/a/b/z" to null).mergeSnapshot(snap))
        assertEquals(n(mapOf("e" to 5)), w("/a" to mapOf("e" to 5)).mergeSnapshot(snap))
        val cache = CachedNode(IndexedChildren(n(mapOf("c" to mapOf("y" to 1)))), false)
        // A write at the child wins over the cache. Writes below the child merge into the cached
        // child, and a child present in neither gives null.
        assertEquals(n("x"), w("/a/b" to "x").resolveCachedSnapshot(NodeKey("b"), cache))
        assertEquals(n(mapOf("y" to 1, "z" to 5)), w("/a/c/z" to 5).resolveCachedSnapshot(NodeKey("c"), cache))
        assertNull(w("/a/c/z" to 5).resolveCachedSnapshot(NodeKey("d"), cache))
        assertEquals(n(2), w().computeMergedSnapshot(p("c"), null, snap))
        // Given a node holding c as the leaf 2 and no snapshot, a write below c yields a node with
        // only q.
        assertEquals(n(mapOf("q" to 1)), w("/a/c/q" to 1).computeMergedSnapshot(p("c"), n(mapOf("c" to 2)), null))
        // A write exactly at c makes the result null. With neither node nor snapshot and no
        // writes, the call throws IllegalStateException.
        assertNull(w("/a/c" to 9).computeMergedSnapshot(p("c"), null, snap))
        assertThrows(ISE) { w().computeMergedSnapshot(p("c"), null, null) }
    }
    @Test fun methodDescriptors() {
        val reg = SignatureRegistry(); val q = QualifierSet(listOf("N")); val e = QualifierSet()
        val s = "java/lang/String"; val w = TaggedWrapper(reg, s)
        // Each class name becomes L...; in the descriptor. A missing return type becomes V, with
        // an empty qualifier set as its return qualifiers.
        w.recordMethodDescriptor("substring") { it.parameters += listOf("I" to e, "I" to e); it.returnType = s to q }
        w.recordMethodDescriptor("valueOf") { it.parameters += "java/lang/Object" to q }
        assertEquals(mapOf("$s.substring(II)L$s;" to MethodQualifiers(q, listOf(e, e)), "$s.valueOf(Ljava/lang/Object;)V" to MethodQualifiers(e, listOf(q))), reg.signatures)
    }
    @Test fun workTags() {
        val db = Database(app(), null)
        for ((t, id) in listOf("t1" to "w1", "t2" to "w1", "t3" to "w2")) db.db.execSQL("INSERT INTO WorkTag VALUES (?,?)", arrayOf(t, id))
        assertEquals(listOf("t1", "t2"), TaggedWrapper(db).queryTags("w1"))
        assertTrue(TaggedWrapper(db).queryTags(null).isEmpty())
    }
    @Test fun jsonOptionStrings() {
        val names = arrayOf("id", "na\"me", "a\nb", "x\u2028y")
        val w = TaggedWrapper.ofJsonStrings(*names)
        assertArrayEquals(names, w.target as Array<*>)
        assertEquals(listOf("id\"", "na\\\"me\"", "a\\nb\"", "x\\u2028y\""), (w.extra as OptionSet).options.map { it.toString() })
    }
    @Test fun dequePeek() {
        val item = d4("i")
        val w = TaggedWrapper(object : ILogger {}, item)
        // peekItem returns the item without removing it, and a null logger is rejected at
        // construction with this message.
        assertEquals(listOf(item, item), listOf(w.peekItem(), w.peekItem()))
        assertEquals("logger is required", assertThrows(IllegalArgumentException::class.java) { TaggedWrapper(null as ILogger?, item) }.message)
    }

    class Sub : DataCallback {
        val seen = ArrayList<Any?>()
        override fun dispose(source: b2_2?) { seen += "disposed" }
        override fun onEvent(event: Event?) { seen += event?.data }
    }

    fun <T : ExtendableMessage> T.ext(name: String, v: Any?) = apply { extensions[name] = v }
    val ISE = IllegalStateException::class.java
    fun n(v: Any?) = DataNode.of(v)
    fun p(s: String) = DataPath.parse(s)
    fun app() = RuntimeEnvironment.getApplication()
    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
