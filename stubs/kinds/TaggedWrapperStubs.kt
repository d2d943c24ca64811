// Stand-in for the metadata reader's callable kinds (outside code).
package kinds

object CallableKinds {
    private val names = arrayOf("FUNCTION", "PROPERTY", "PROPERTY_GETTER", "PROPERTY_SETTER")

    @JvmStatic fun nameOf(kind: Int) = names.getOrElse(kind) { "UNKNOWN($kind)" }
}
