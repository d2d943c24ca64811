// Stand-in for the image library's pooled header parser.
package pool

class HeaderParser {
    @JvmField var data: Any? = null
    @JvmField var header: Any? = null
}
