// Stand-in for the metadata reader's serializer extension protocol (outside code): the extension names.
package serialization

/** Each field names an extension of a proto message; the receiver/field/delegate ones may be absent. */
open class ExtensionProtocol(p: String, receivers: Boolean) {
    val functionReceiverAnnotation = if (receivers) "$p.functionReceiver" else null
    val propertyReceiverAnnotation = if (receivers) "$p.propertyReceiver" else null
    val propertyFieldAnnotation = if (receivers) "$p.propertyField" else null
    val propertyDelegateAnnotation = if (receivers) "$p.propertyDelegate" else null
    val typeParameterAnnotation = "$p.typeParameter"
    val constantValue = "$p.constantValue"
    val constructorAnnotation = "$p.constructor"
    val functionAnnotation = "$p.function"
    val propertyAnnotation = "$p.property"
    val propertyGetterAnnotation = "$p.propertyGetter"
    val propertySetterAnnotation = "$p.propertySetter"
    val parameterAnnotation = "$p.parameter"
    val enumEntryAnnotation = "$p.enumEntry"
    val typeAnnotation = "$p.type"
    val classAnnotation = "$p.class"
}
