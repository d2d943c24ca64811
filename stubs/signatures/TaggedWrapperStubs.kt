// Stand-in for the type-enhancement signature builders (outside code).
package signatures

import app.wrapper.TaggedWrapper

data class QualifierSet(val qualifiers: List<String> = emptyList())

data class MethodQualifiers(val returnQualifiers: QualifierSet, val parameterQualifiers: List<QualifierSet>)

/** Filled in by a printer: parameters and return type as (descriptor, qualifiers). */
class MethodBuilder(owner: TaggedWrapper, @JvmField var name: String) {
    @JvmField val parameters = ArrayList<Pair<String, QualifierSet>>()
    @JvmField var returnType = Pair("V", QualifierSet())
}
