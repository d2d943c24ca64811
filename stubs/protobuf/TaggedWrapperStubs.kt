// Stand-in for the protobuf runtime's extendable message (outside code).
package protobuf

abstract class ExtendableMessage {
    @JvmField val extensions = HashMap<String, Any?>()

    /** The stored value of the extension, or null when it is not set. */
    fun getExtension(ext: String): Any? = extensions[ext]
}
