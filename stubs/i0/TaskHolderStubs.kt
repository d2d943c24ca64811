// Stand-in for the core library's paint helpers.
package i0

import android.graphics.Paint

object f_2 {
    @JvmStatic fun a(paint: Paint, text: String) = paint.hasGlyph(text)
}

object h_2 {
    @JvmField val a = ThreadLocal<Any?>()
}
