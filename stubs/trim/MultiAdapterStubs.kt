// Stand-in for the animation library's path trimming.
package trim

import android.graphics.Path

object PathTrimmer {
    /** Keeps start..end (fractions of the path's length), shifted by offset, wrapping past the end. */
    @JvmStatic fun applyTrim(path: Path, start: Float, end: Float, offset: Float) {
        val s = minOf(start, end)
        val e = maxOf(start, end)
        if (e - s >= 1f || path.isEmpty) return
        // Points along the path, as (fraction of the length, x, y).
        val points = path.approximate(0.5f)
        val from = ((s + offset) % 1f + 1f) % 1f
        val to = from + e - s
        val out = Path()
        follow(points, from, minOf(to, 1f), out)
        if (to > 1f) follow(points, 0f, to - 1f, out)
        path.set(out)
    }

    /** Adds the stretch a..b of the approximated path to out; a jump between contours starts a new one. */
    private fun follow(p: FloatArray, a: Float, b: Float, out: Path) {
        var drawing = false
        for (i in 3 until p.size step 3) {
            val f0 = p[i - 3]
            val f1 = p[i]
            if (f1 <= f0 || f1 < a || f0 > b) { drawing = false; continue }
            val t0 = (maxOf(a, f0) - f0) / (f1 - f0)
            val t1 = (minOf(b, f1) - f0) / (f1 - f0)
            if (!drawing) out.moveTo(lerp(p, i + 1, t0), lerp(p, i + 2, t0))
            out.lineTo(lerp(p, i + 1, t1), lerp(p, i + 2, t1))
            drawing = true
        }
    }

    private fun lerp(p: FloatArray, i: Int, t: Float) = p[i - 3] + (p[i] - p[i - 3]) * t
}
