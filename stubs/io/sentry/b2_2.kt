// Stand-in for the realtime database's data snapshot: d = the children, e = the reference.
package io.sentry

import com.google.android.gms.internal.ads.fo
import mapping.ValueMapper
import modules.ModuleInfo
import nodes.IndexedChildren
import proto.AnnotationProto
import proto.ConstantValueProto
import resolution.NameLookup
import types.ValueType

class b2_2 {
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null

    constructor(children: IndexedChildren, reference: Any?) {
        d = children
        e = reference
    }

    /** The snapshot's value mapped onto the class, or null when there is none. */
    fun <T> v(cls: Class<T>): T? = ValueMapper.convert((d as IndexedChildren).node.getValue(), cls)

    /** As the metadata reader's annotation/constant deserializer: d = the module, e = the helper. */
    constructor(module: ModuleInfo, helper: fo?) {
        d = module
        e = helper
    }

    /** The annotation's class name and its arguments by name. */
    fun j(a: AnnotationProto, lookup: NameLookup): Any =
        lookup.qualifiedName(a.classIndex) to a.arguments.entries.associate { lookup.getString(it.key) to E(null, it.value, lookup) }

    /** The constant as a value of the expected JVM type (a string by its name index). */
    fun E(type: ValueType?, c: ConstantValueProto, lookup: NameLookup): Any? = if (c.stringIndex >= 0) lookup.getString(c.stringIndex) else when (type?.descriptor) {
        "Z" -> c.number != 0.0
        "B" -> c.number.toInt().toByte()
        "C" -> c.number.toInt().toChar()
        "S" -> c.number.toInt().toShort()
        "I" -> c.number.toInt()
        "J" -> c.number.toLong()
        "F" -> c.number.toFloat()
        else -> c.number
    }
}
