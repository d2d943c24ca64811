// Stand-in for the animation library's path trimming.
package trim

import android.graphics.Path
import android.graphics.PathMeasure

object PathTrimmer {
    /** Keeps start..end (fractions of the first contour's length), shifted by offset, wrapping past the end. */
    @JvmStatic fun applyTrim(path: Path, start: Float, end: Float, offset: Float) {
        val measure = PathMeasure(path, false)
        val length = measure.length
        val s = minOf(start, end)
        val e = maxOf(start, end)
        if (length == 0f || e - s >= 1f) return
        val from = ((s + offset) % 1f + 1f) % 1f * length
        val to = from + (e - s) * length
        val out = Path()
        measure.getSegment(from, minOf(to, length), out, true)
        if (to > length) measure.getSegment(0f, to - length, out, true)
        path.set(out)
    }
}
