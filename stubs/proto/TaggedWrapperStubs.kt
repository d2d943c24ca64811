// Stand-in for the metadata reader's proto messages (outside code).
package proto

import protobuf.ExtendableMessage

/** An annotation: its class name index and its arguments by name index. */
class AnnotationProto(@JvmField val classIndex: Int, @JvmField val arguments: Map<Int, ConstantValueProto> = emptyMap())

/** A constant: a string (by name index) or a number. */
class ConstantValueProto(@JvmField val number: Double = 0.0, @JvmField val stringIndex: Int = -1)

class ConstructorProto : ExtendableMessage()
class EnumEntryProto : ExtendableMessage()
class FunctionProto : ExtendableMessage()
class PropertyProto : ExtendableMessage()
class TypeParameterProto : ExtendableMessage()
class TypeProto : ExtendableMessage()
class ValueParameterProto : ExtendableMessage()
