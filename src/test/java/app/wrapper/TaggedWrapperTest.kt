package app.wrapper

import android.app.Activity
import android.os.Looper
import builtins.BuiltInProtocol
import bytes.OptionSet
import callbacks.DataCallback
import com.teachersguidegrade11.books.ConsentDismissHandler
import consent.FormError
import consent.FormPresenter
import core.*
import events.*
import io.sentry.ILogger
import io.sentry.b2_2
import io.sentry.d4
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import loading.ClassContainer
import modules.ModuleInfo
import nodes.DataNode
import nodes.IndexedChildren
import nodes.NodeKey
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import pool.PoolKey
import proto.*
import protobuf.ExtendableMessage
import query.CachedNode
import query.QuerySpecifier
import registry.SignatureRegistry
import resolution.NameLookup
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import signatures.MethodQualifiers
import signatures.QualifierSet
import storage.Database
import types.ValueType
import java.io.IOException
import java.io.StringWriter

@RunWith(RobolectricTestRunner::class)
class TaggedWrapperTest {
    @Test fun w1GroupedLinkedMap() {
        val spare = ArrayList<PoolKey>()
        fun k(n: String) = PoolKey(n, spare)
        val m = TaggedWrapper(15)
        m.addToGroup(k("a"), 1); m.addToGroup(k("a"), 2); m.addToGroup(k("b"), 3)
        assertEquals("GroupedLinkedMap( {a:2}, {b:1} )", m.toString())
        assertEquals(2, m.removeFromGroup(k("a")))
        assertEquals(listOf(3, 1, null), listOf(m.pollEvictable(), m.pollEvictable(), m.pollEvictable()))
        assertEquals("GroupedLinkedMap(  )", m.toString())
        assertEquals(listOf("a", "a", "b", "a"), spare.map { it.name })
        m.addToGroup(k("c"), 9); m.addToGroup(k("d"), 8)
        assertEquals(8, m.removeFromGroup(k("d")))
        assertNull(m.removeFromGroup(k("z")))
        assertEquals("GroupedLinkedMap( {z:0}, {d:0}, {c:1} )", m.toString())
    }

    @Test fun w2JsonWriter() {
        val out = StringWriter()
        TaggedWrapper(out, 3).beginObject().writeName("a").writeLong(1).writeName("b").writeString("x\"y").writeName("c").writeNumber(2.5)
            .writeName("d").writeBooleanValue(true).writeName("e").writeBoolean(null).endObject()
        assertEquals("""{"a":1,"b":"x\"y","c":2.5,"d":true,"e":null}""", out.toString())
        val w = TaggedWrapper(StringWriter(), 3).beginObject()
        assertEquals("name == null", assertThrows(NullPointerException::class.java) { w.writeName(null) }.message)
        w.writeName("n")
        assertThrows(IllegalStateException::class.java) { w.writeName("m") }
        assertEquals("Numeric values must be finite, but was NaN", assertThrows(IllegalArgumentException::class.java) { w.writeNumber(Double.NaN) }.message)
        val s = StringWriter()
        TaggedWrapper(s, 1).serializeTo(null, linkedMapOf("k" to "v", "n" to mapOf("x" to mapOf("y" to 1)), "b" to false))
        assertEquals("""{"k":"v","n":{"x":null},"b":false}""", s.toString())
    }

    @Test fun w3AnnotationLoading() {
        val names = listOf("x/A1", "x/A2", "v", "s")
        val lookup = object : NameLookup {
            override fun getString(index: Int) = names[index]
            override fun qualifiedName(index: Int) = names[index]
            override fun isLocalName(index: Int) = false
        }
        val a1 = AnnotationProto(0); val a2 = AnnotationProto(1, mapOf(2 to ConstantValueProto(stringIndex = 3)))
        val c = ClassContainer(lookup, object : ExtendableMessage() {}.ext("builtins.class", listOf(a1, a2)))
        val w = TaggedWrapper(ModuleInfo("m"), null, BuiltInProtocol())
        assertEquals(listOf("x/A1" to emptyMap<String, Any?>(), "x/A2" to mapOf("v" to "s")), w.loadClassAnnotations(c))
        assertEquals(emptyList<Any>(), w.loadTypeAnnotations(TypeProto(), lookup))
        assertEquals(7, w.loadPropertyConstant(c, PropertyProto().ext("builtins.constantValue", ConstantValueProto(7.0)), ValueType("I")))
        assertNull(w.loadPropertyConstant(c, PropertyProto(), ValueType("I")))
        val prop = PropertyProto().ext("builtins.propertyGetter", listOf(a1))
        assertEquals(listOf("x/A1" to emptyMap<String, Any?>()), w.loadCallableAnnotations(c, prop, 2))
        assertEquals(emptyList<Any>(), w.loadCallableAnnotations(c, prop, 3))
        assertThrows(IllegalStateException::class.java) { w.loadCallableAnnotations(c, prop, 0) }
        assertTrue(assertThrows(IllegalStateException::class.java) { w.loadCallableAnnotations(c, TypeProto(), 1) }.message!!.startsWith("Unknown message"))
        val noReceivers = TaggedWrapper(ModuleInfo("m"), null, BuiltInProtocol(false))
        assertEquals(emptyList<Any>(), noReceivers.loadExtensionReceiverAnnotations(c, FunctionProto().ext("builtins.functionReceiver", listOf(a1)), 0))
    }

    @Test fun w4FlowWithErrorHandler() = runBlocking {
        val handler: suspend (kotlinx.coroutines.flow.FlowCollector<Any?>, Throwable) -> Unit = { c, e -> c.emit("caught " + e.message) }
        assertEquals(listOf(1, "caught x"), TaggedWrapper(0, flow { emit(1); throw IOException("x") }, handler).toList())
        assertEquals(listOf<Any?>(1, 2), TaggedWrapper(0, flow { emit(1); emit(2) }, handler).toList())
    }

    @Test fun w5ConsentFormShowsOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val form = FormPresenter(RuntimeEnvironment.getApplication())
        val handler = ConsentDismissHandler()
        val w = TaggedWrapper(0, activity, handler)
        w.showConsentForm(form)
        idle()
        assertTrue(form.dialog!!.isShowing)
        assertSame(activity, form.activityHolder.activity)
        assertEquals(listOf(0), form.webView.client.actions)
        assertEquals(listOf("UMP_messagePresented" to ""), form.webView.events)
        form.webView.button.performClick()
        assertTrue(handler.dismissed && form.dialog == null)
        w.showConsentForm(form)
        assertEquals(FormError(3, "ConsentForm#show can only be invoked once."), ConsentDismissHandler.errors.last())
        form.privacyOptionsLoading = true
        w.showConsentForm(form)
        assertEquals(FormError(3, "Privacy options form is being loading. Please try again later."), ConsentDismissHandler.errors.last())
    }

    @Test fun w6EventSubscriber() {
        for (params in listOf(emptyMap(), mapOf("limit" to 1))) {
            val repo = EventRepository(); val path = DataPath.parse("/a")
            val cb = Sub(); val w = TaggedWrapper(EventDispatcher(repo, path, params), cb)
            val q1 = QuerySpecifier(path, emptyMap()); val q2 = QuerySpecifier(path, mapOf("x" to 1))
            val regs = mutableListOf(ListenerEntry(repo, Sub(), q1), ListenerEntry(repo, Sub(), q2), ListenerEntry(repo, Sub(), q1))
            val rep = ListenerEntry(repo, w, QuerySpecifier(path, params))
            val map = RegistrationManager.instance.registrations
            map[rep] = regs
            val first = regs.toList()
            w.onEvent(Event("e"))
            w.dispose(null)
            assertEquals(if (params.isEmpty()) first.take(1) else first.drop(1), regs)
            assertEquals(listOf("e", "disposed"), cb.seen.map { (it as? Event)?.data ?: it })
            idle()
            assertFalse(map.containsKey(rep))
        }
    }

    @Test fun w7WriteTreeResolution() {
        fun w(vararg writes: Pair<String, Any?>) = TaggedWrapper(0, DataPath.parse("/a"), WriteTreeRef(PendingWrites(writes.associate { DataPath.parse(it.first) to DataNode.of(it.second) })))
        val p = { s: String -> DataPath.parse(s) }
        assertEquals("x", w("/a/b" to "x").resolveSnapshot(p("b"))!!.getValue())
        assertNull(w("/a/b" to "x").resolveSnapshot(p("c")))
        val snap = DataNode.of(mapOf("b" to 1, "c" to 2))
        assertEquals(mapOf("b" to 1, "c" to 3, "d" to 4), w("/a/c" to 3, "/a/d" to 4).mergeSnapshot(snap).getValue())
        assertEquals(mapOf("e" to 5), w("/a" to mapOf("e" to 5)).mergeSnapshot(snap).getValue())
        val cache = CachedNode(IndexedChildren(DataNode.of(mapOf("c" to mapOf("y" to 1)))), false)
        assertEquals("x", w("/a/b" to "x").resolveCachedSnapshot(NodeKey("b"), cache)!!.getValue())
        assertEquals(mapOf("y" to 1, "z" to 5), w("/a/c/z" to 5).resolveCachedSnapshot(NodeKey("c"), cache)!!.getValue())
        assertNull(w("/a/c/z" to 5).resolveCachedSnapshot(NodeKey("d"), cache))
        assertEquals(2, w().computeMergedSnapshot(p("c"), null, snap)!!.getValue())
        assertEquals(mapOf("q" to 1), w("/a/c/q" to 1).computeMergedSnapshot(p("c"), DataNode.of(mapOf("c" to 2)), null)!!.getValue())
        assertNull(w("/a/c" to 9).computeMergedSnapshot(p("c"), null, snap))
        assertThrows(IllegalStateException::class.java) { w().computeMergedSnapshot(p("c"), null, null) }
    }

    @Test fun w8MethodDescriptors() {
        val reg = SignatureRegistry(); val q = QualifierSet(listOf("NotNull"))
        val w = TaggedWrapper(reg, "java/lang/String")
        w.recordMethodDescriptor("substring") { it.parameters += listOf("I" to QualifierSet(), "I" to QualifierSet()); it.returnType = "java/lang/String" to q }
        w.recordMethodDescriptor("valueOf") { it.parameters += "java/lang/Object" to q }
        assertEquals(linkedMapOf("java/lang/String.substring(II)Ljava/lang/String;" to MethodQualifiers(q, listOf(QualifierSet(), QualifierSet())),
            "java/lang/String.valueOf(Ljava/lang/Object;)V" to MethodQualifiers(QualifierSet(), listOf(q))), reg.signatures)
    }

    @Test fun w9WorkTags() {
        val db = Database(RuntimeEnvironment.getApplication(), null)
        for (r in listOf("t1" to "w1", "t2" to "w1", "t3" to "w2")) db.db.execSQL("INSERT INTO WorkTag VALUES (?, ?)", arrayOf(r.first, r.second))
        assertEquals(listOf("t1", "t2"), TaggedWrapper(db).queryTags("w1"))
        assertEquals(emptyList<String>(), TaggedWrapper(db).queryTags(null))
    }

    @Test fun w10JsonOptionStrings() {
        val names = arrayOf("id", "na\"me", "a\nb", "x\u2028y")
        val w = TaggedWrapper.ofJsonStrings(*names)
        assertArrayEquals(names, w.target as Array<*>)
        assertEquals(listOf("id\"", "na\\\"me\"", "a\\nb\"", "x\\u2028y\""), (w.extra as OptionSet).options.map { it.toString() })
    }

    @Test fun w11DequePeek() {
        val item = d4("i")
        val w = TaggedWrapper(object : ILogger {}, item)
        assertSame(item, w.peekItem()); assertSame(item, w.peekItem())
        assertEquals("logger is required", assertThrows(IllegalArgumentException::class.java) { TaggedWrapper(null as ILogger?, item) }.message)
    }

    private class Sub : DataCallback {
        val seen = ArrayList<Any?>()
        override fun dispose(source: b2_2?) { seen += "disposed" }
        override fun onEvent(event: Event?) { seen += event }
    }

    private fun <T : ExtendableMessage> T.ext(name: String, v: Any?) = apply { extensions[name] = v }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
