// Stand-in for the image library's header parsers; SignatureParser reads real bytes.
package t3

import android.media.ExifInterface
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.android.gms.internal.ads.oe0
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.nio.ByteBuffer

interface d_2 {
    fun a(s: InputStream, pool: oe0): Int
    fun b(b: ByteBuffer, pool: oe0): Int
    fun d(s: InputStream): ImageType
}

/** The type from the file signature; the orientation from the EXIF data, -1 when absent. */
class SignatureParser : d_2 {
    override fun a(s: InputStream, pool: oe0): Int =
        ExifInterface(s).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0).takeIf { it > 0 } ?: -1

    override fun b(b: ByteBuffer, pool: oe0): Int {
        val bytes = ByteArray(b.remaining())
        b.get(bytes)
        return a(ByteArrayInputStream(bytes), pool)
    }

    /**
     * Only 12 bytes are read, so a PNG is never reported as PNG_A and a WEBP never as WEBP_A,
     * unlike Glide's parser, which reads further to tell these apart.
     */
    override fun d(s: InputStream): ImageType {
        val h = ByteArray(12)
        val n = s.readNBytes(h, 0, 12)
        fun at(i: Int, t: String) = n >= i + t.length && t.indices.all { h[i + it] == t[it].code.toByte() }
        return when {
            n >= 3 && h[0] == 0xFF.toByte() && h[1] == 0xD8.toByte() && h[2] == 0xFF.toByte() -> ImageType.JPEG
            h[0] == 0x89.toByte() && at(1, "PNG") -> ImageType.PNG
            at(0, "GIF8") -> ImageType.GIF
            at(0, "RIFF") && at(8, "WEBP") -> ImageType.WEBP
            else -> ImageType.UNKNOWN
        }
    }
}
