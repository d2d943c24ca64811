// Stand-in for the metadata reader's annotation loader contract and class container (outside code).
package loading

import com.appodeal.ads.adapters.iab.mraid.unified.d_2
import protobuf.ExtendableMessage
import proto.*
import resolution.NameLookup
import types.ValueType

/** A class being read: d = its NameLookup. */
class ClassContainer(lookup: NameLookup, @JvmField val classProto: ExtendableMessage) : d_2(lookup)

interface AnnotationLoader {
    fun loadPropertyDefaultValue(container: d_2?, proto: PropertyProto, expectedType: ValueType?): Any?
    fun loadTypeParameterAnnotations(proto: TypeParameterProto, nameResolver: NameLookup): List<Any>
    fun loadPropertyConstant(container: d_2?, proto: PropertyProto, expectedType: ValueType?): Any?
    fun loadExtensionReceiverAnnotations(container: d_2?, proto: ExtendableMessage, kind: Int): List<Any>
    fun loadPropertyFieldAnnotations(container: d_2?, proto: PropertyProto): List<Any>
    fun loadPropertyDelegateAnnotations(container: d_2?, proto: PropertyProto): List<Any>
    fun loadCallableAnnotations(container: d_2?, proto: ExtendableMessage, kind: Int): List<Any>
    fun loadValueParameterAnnotations(container: d_2, callableProto: ExtendableMessage, kind: Int, parameterIndex: Int, proto: ValueParameterProto): List<Any>
    fun loadEnumEntryAnnotations(container: ClassContainer, proto: EnumEntryProto): List<Any>
    fun loadTypeAnnotations(proto: TypeProto, nameResolver: NameLookup): List<Any>
    fun loadClassAnnotations(container: ClassContainer): List<Any>
}
