// Stand-in for a logging library's logger: c its level (0 off, 1 errors, higher more); m writes to the platform log.
package b9

class a_2(@JvmField val c: Int) {
    fun m(level: Int, tag: String, message: String) {
        android.util.Log.println(if (level == 1) android.util.Log.ERROR else android.util.Log.INFO, tag, message)
    }
}
