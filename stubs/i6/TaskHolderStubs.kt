// Stand-in for the ad SDK's IO helper.
package i6

import java.io.Closeable
import java.io.IOException

object a_2 {
    @JvmStatic
    fun g(c: Closeable?) {
        try { c?.close() } catch (ignore: IOException) {}
    }
}
