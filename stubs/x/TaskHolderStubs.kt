// Stand-in for a logging library's helpers: e(level) <= 0 when errors are logged at that level.
package x

object e_2 {
    @JvmStatic fun e(level: Int) = Integer.compare(1, level)
}
