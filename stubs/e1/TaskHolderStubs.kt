// Stand-in for the emoji library's glyph checker, metadata and span.
package e1

import android.graphics.Paint
import java.nio.ByteBuffer

interface g_2

class c_2(@JvmField val a: Paint) : g_2 {
    companion object {
        @JvmField val b = ThreadLocal<StringBuilder>()
    }
}

/** An emoji's metadata: c caches 0 unchecked, 1 no glyph, 2 glyph; c() is its table in the buffer. */
class n_2(buffer: ByteBuffer, table: Int, fields: Map<Int, Int> = mapOf()) {
    @JvmField var c = 0
    private val item = Item(buffer, table, fields)

    fun c() = item

    /** A table at a in d; a(field) is the field's offset from a, or 0 when absent. */
    class Item(@JvmField val d: ByteBuffer, @JvmField val a: Int, private val fields: Map<Int, Int>) {
        fun a(field: Int) = fields[field] ?: 0
    }
}

class u_2
