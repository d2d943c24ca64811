// Stand-in for the ad SDK's string helper.
package r1

object a_2 {
    @JvmStatic fun h(id: Long, text: String): String? = text + id
}
