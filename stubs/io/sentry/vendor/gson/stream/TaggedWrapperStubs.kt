// Stand-in for the error-reporting SDK's vendored JSON writer (outside code).
package io.sentry.vendor.gson.stream

import json.JsonEscapes
import java.io.Writer

/** c = the output, d = the scope stack (e entries), h = the pending name. */
class JsonWriter(@JvmField val c: Writer) {
    @JvmField var d = IntArray(32).also { it[0] = EMPTY_DOC }
    @JvmField var e = 1
    @JvmField var h: String? = null

    /** Writes the pending name, after a comma when the object has a member already. */
    fun l() {
        val name = h ?: return
        when (d[e - 1]) {
            NONEMPTY_OBJECT -> c.write(','.code)
            EMPTY_OBJECT -> {}
            else -> throw IllegalStateException("Nesting problem.")
        }
        d[e - 1] = DANGLING_NAME
        h = null
        j(name)
    }

    /** The separator before a value. */
    fun d() {
        when (d[e - 1]) {
            DANGLING_NAME -> { c.write(':'.code); d[e - 1] = NONEMPTY_OBJECT }
            EMPTY_ARRAY -> d[e - 1] = NONEMPTY_ARRAY
            NONEMPTY_ARRAY -> c.write(','.code)
            EMPTY_DOC -> d[e - 1] = NONEMPTY_DOC
            NONEMPTY_DOC -> throw IllegalStateException("JSON must have only one top-level value.")
            else -> throw IllegalStateException("Nesting problem.")
        }
    }

    fun h(): JsonWriter {
        l()
        d()
        c.write("null")
        return this
    }

    fun j(s: String) {
        c.write('"'.code)
        for (ch in s) {
            val r = if (ch.code < 128) JsonEscapes.replacementChars[ch.code] else if (ch == '\u2028' || ch == '\u2029') "\\u%04x".format(ch.code) else null
            if (r == null) c.write(ch.code) else c.write(r)
        }
        c.write('"'.code)
    }

    /** Closes the top scope, which must be empty or nonempty, with no name pending. */
    fun e(empty: Int, nonempty: Int, close: Char) {
        val top = d[e - 1]
        if (top != empty && top != nonempty) throw IllegalStateException("Nesting problem.")
        if (h != null) throw IllegalStateException("Dangling name: $h")
        e--
        c.write(close.code)
    }

    private companion object {
        const val EMPTY_ARRAY = 1
        const val NONEMPTY_ARRAY = 2
        const val EMPTY_OBJECT = 3
        const val DANGLING_NAME = 4
        const val NONEMPTY_OBJECT = 5
        const val EMPTY_DOC = 6
        const val NONEMPTY_DOC = 7
    }
}
