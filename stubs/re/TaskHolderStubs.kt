// Stand-in for a library's string helper.
package re

object x0 {
    @JvmStatic fun j(a: String, b: String, c: String) = a + b + c
}
