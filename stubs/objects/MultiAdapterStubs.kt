// Stand-in for the utility library's object helpers.
package objects

object ObjectUtils {
    @JvmStatic fun equal(a: Any?, b: Any?) = a == b
}
