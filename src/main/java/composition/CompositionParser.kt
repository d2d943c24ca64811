/*
 * Parses animation JSON from a plain or zipped stream into a ParseResult that carries either the
 * parsed object or the caught exception, so parse errors come back as values instead of being
 * thrown.
 */
package composition

import android.content.Context
import org.json.JSONObject
import java.io.InputStream
import java.util.zip.ZipInputStream

class ParseResult(@JvmField val value: JSONObject?, @JvmField val exception: Throwable? = null)

/** Parses animation JSON; key is the cache key (URL) or null. */
object CompositionParser {
    @JvmStatic fun fromJsonStream(input: InputStream, key: String?): ParseResult =
        try { ParseResult(JSONObject(input.use { it.bufferedReader().readText() })) } catch (e: Exception) { ParseResult(null, e) }

    @JvmStatic fun fromZipStream(context: Context, zip: ZipInputStream, key: String?): ParseResult = zip.use {
        try {
            // Entries are read lazily until the first name ending in .json, and the reader then
            // returns that entry's bytes; an archive with no such entry gives a result holding an
            // IllegalArgumentException.
            generateSequence { it.nextEntry }.firstOrNull { e -> e.name.endsWith(".json") }
                ?.let { _ -> ParseResult(JSONObject(it.bufferedReader().readText())) }
                ?: ParseResult(null, IllegalArgumentException("No json entry in the archive"))
        } catch (e: Exception) { ParseResult(null, e) }
    }
}
