// Stand-in for the metadata reader's expected value type (outside code): a JVM descriptor.
package types

class ValueType(@JvmField val descriptor: String)
