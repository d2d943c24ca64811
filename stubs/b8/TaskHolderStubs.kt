// Stand-in for the image library's parser loops and an ads SDK's injected providers.
package b8

import android.content.Context
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.android.gms.internal.ads.oe0
import java.io.InputStream
import java.nio.ByteBuffer

object b_2 {
    /** The first parser orientation other than -1; the stream is reset after each parser. */
    @JvmStatic
    fun C(p: List<*>, s: InputStream, pool: oe0): Int {
        for (parser in p) {
            val r = try { (parser as t3.d_2).a(s, pool) } finally { s.reset() }
            if (r != -1) return r
        }
        return -1
    }

    @JvmStatic
    fun E(p: List<*>, s: InputStream, pool: oe0): ImageType {
        for (parser in p) {
            val r = try { (parser as t3.d_2).d(s) } finally { s.reset() }
            if (r != ImageType.UNKNOWN) return r
        }
        return ImageType.UNKNOWN
    }

    @JvmStatic
    fun F(p: List<*>, b: ByteBuffer?): ImageType {
        if (b == null) return ImageType.UNKNOWN
        for (parser in p) {
            val r = try { (parser as t3.d_2).d(p4.a_2(b)) } finally { p4.b_2.c(b) }
            if (r != ImageType.UNKNOWN) return r
        }
        return ImageType.UNKNOWN
    }
}

class c_2

class j

class e_2(@JvmField val a: j, @JvmField val b: Context)

/** Provides the module's context holder. */
class g_2(@JvmField val c: Module) : c8.c_2 {
    class Module(@JvmField val c: Context?)

    override fun zza_5(): Any = c
}
