// Stand-in for the SDK's object wrapper (outside code).
package wrapping

class ObjectHolder(private val obj: Any) {
    companion object { @JvmStatic fun unwrap(h: ObjectHolder): Any = h.obj }
}
