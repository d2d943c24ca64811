// Stand-in for the image library's recyclable buffered stream: keeps the bytes it has read so reset() rereads them.
package c4

import com.google.android.gms.internal.ads.oe0
import java.io.IOException
import java.io.InputStream

class x_2(private val source: InputStream, pool: oe0) : InputStream() {
    /** c the kept bytes, e the limit of bytes kept. */
    @JvmField var c = ByteArray(64)
    @JvmField var e = Int.MAX_VALUE
    private var count = 0
    private var pos = 0
    private var valid = true

    override fun read(): Int {
        if (pos < count) return c[pos++].toInt() and 0xff
        val b = source.read()
        if (b < 0) return -1
        if (count < e) {
            if (count == c.size) c = c.copyOf(c.size * 2)
            c[count++] = b.toByte()
            pos++
        } else valid = false
        return b
    }

    override fun reset() {
        if (!valid) throw IOException("Mark has been invalidated")
        pos = 0
    }

    /** Releases the kept bytes. */
    fun d() {
        c = ByteArray(0)
        count = 0
        pos = 0
    }
}
