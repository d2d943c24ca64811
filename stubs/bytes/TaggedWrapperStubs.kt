// Stand-in for the I/O library's buffer, byte string and option set (outside code).
package bytes

import java.io.ByteArrayOutputStream
import java.io.EOFException

class ByteSeq(private val bytes: ByteArray) {
    override fun toString() = String(bytes, Charsets.UTF_8)
}

/** Bytes appended at the end and read from the front; size is the unread count. */
class DataBuffer {
    private val out = ByteArrayOutputStream()
    private var pos = 0
    val size: Long get() = (out.size() - pos).toLong()

    fun appendByte(b: Int) = apply { out.write(b) }
    fun appendUtf8(s: String) = apply { out.write(s.toByteArray(Charsets.UTF_8)) }
    fun appendRange(start: Int, end: Int, s: String) = appendUtf8(s.substring(start, end))

    fun readByte(): Byte = take(1)[0]
    fun readByteString(n: Long) = ByteSeq(take(n.toInt()))

    private fun take(n: Int): ByteArray {
        if (n > size) throw EOFException()
        val b = out.toByteArray().copyOfRange(pos, pos + n)
        pos += n
        if (pos == out.size()) { out.reset(); pos = 0 }
        return b
    }
}

/** The byte strings to match, in order. */
class OptionSet private constructor(@JvmField val options: List<ByteSeq?>) {
    companion object {
        @JvmStatic fun of(options: Array<ByteSeq?>) = OptionSet(options.toList())
    }
}
