// Stand-in for the error-reporting SDK's envelope item, JSON serializer and writer marker (outside code).
package io.sentry

import app.wrapper.TaggedWrapper

class d4(@JvmField val payload: Any? = null)

interface t1_2

/** Writes a value as JSON through the writer; maps nest at most maxDepth deep. */
class g1_2(@JvmField val maxDepth: Int) {
    fun a(writer: t1_2, logger: ILogger?, data: Any?) = write(writer as TaggedWrapper, logger, data, 0)

    private fun write(w: TaggedWrapper, logger: ILogger?, v: Any?, depth: Int) {
        if (depth > maxDepth) {
            logger?.log(SentryLevel.ERROR, "Max depth exceeded: $depth", null)
            w.writeString(null)
            return
        }
        when (v) {
            null -> w.writeString(null)
            is Boolean -> w.writeBooleanValue(v)
            is Int, is Long, is Short, is Byte -> w.writeLong((v as Number).toLong())
            is Number -> w.writeNumber(v)
            is Map<*, *> -> {
                w.beginObject()
                for ((k, x) in v) { w.writeName(k.toString()); write(w, logger, x, depth + 1) }
                w.endObject()
            }
            else -> w.writeString(v.toString())
        }
    }
}
