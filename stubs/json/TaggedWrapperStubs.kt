// Stand-in for the JSON library's escape table (outside code).
package json

object JsonEscapes {
    /** The escape for each ASCII character that needs one, else null. */
    @JvmField val replacementChars = arrayOfNulls<String>(128).also {
        for (i in 0 until 32) it[i] = "\\u%04x".format(i)
        it['"'.code] = "\\\""
        it['\\'.code] = "\\\\"
        it['\t'.code] = "\\t"
        it['\b'.code] = "\\b"
        it['\n'.code] = "\\n"
        it['\r'.code] = "\\r"
        it[12] = "\\f"
    }
}
