// Stand-in for the coroutines library's fold operation.
package lc

fun interface a_2 {
    fun a(acc: Any?, value: Any?): Any?
}
