// Stand-in for the error-reporting SDK's vendored JSON writer (outside code).
package io.sentry.vendor.gson.stream

import json.JsonEscapes
import java.io.Writer

/** c = the output; d = the scope stack (e entries): 0 the document, 1 after its value, 3 an empty object, 4 after a name, 5 an object with members; h = the pending name. */
class JsonWriter(@JvmField val c: Writer) {
    @JvmField var d = IntArray(8)
    @JvmField var e = 1
    @JvmField var h: String? = null

    /** Writes the pending name, after a comma when the object has a member already. */
    fun l() {
        val name = h ?: return
        when (d[e - 1]) {
            5 -> c.write(",")
            3 -> {}
            else -> throw IllegalStateException("Name not allowed here")
        }
        d[e - 1] = 4
        h = null
        j(name)
    }

    /** Before a value: a colon after a name; the document takes one value. */
    fun d() {
        when (d[e - 1]) {
            4 -> { c.write(":"); d[e - 1] = 5 }
            0 -> d[e - 1] = 1
            else -> throw IllegalStateException("Value not allowed here")
        }
    }

    fun h() {
        l()
        d()
        c.write("null")
    }

    fun j(s: String) {
        c.write("\"")
        for (ch in s) {
            val r = if (ch.code < 128) JsonEscapes.replacementChars[ch.code] else if (ch == '\u2028' || ch == '\u2029') "\\u%04x".format(ch.code) else null
            c.write(r ?: "$ch")
        }
        c.write("\"")
    }

    /** Closes the top scope, which must be empty or nonempty, with no name pending. */
    fun e(empty: Int, nonempty: Int, close: Char) {
        val top = d[e - 1]
        check((top == empty || top == nonempty) && h == null) { "Cannot close scope $top" }
        e--
        c.write(close.code)
    }
}
