// Stand-in for the image library's buffer and precondition helpers.
package p4

import java.io.InputStream
import java.nio.ByteBuffer

/** Reads the buffer from its position. */
class a_2(private val b: ByteBuffer?) : InputStream() {
    override fun read(): Int = if (b == null || !b.hasRemaining()) -1 else b.get().toInt() and 0xff
}

object b_2 {
    @JvmStatic
    fun c(b: ByteBuffer): ByteBuffer {
        b.position(0)
        return b
    }
}

object f_2 {
    @JvmStatic
    fun c(x: Any?, msg: String) {
        if (x == null) throw NullPointerException(msg)
    }
}
