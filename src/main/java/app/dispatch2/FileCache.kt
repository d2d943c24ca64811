/*
 * Stores downloaded animation files in one folder, naming each by its URL-encoded address plus its
 * format, so the same URL and format always map to the same file name.
 */
package app.dispatch2

import java.io.File
import java.io.InputStream
import java.net.URLEncoder

enum class FileFormat { ZIP, GZIP, JSON }

/** Animation file cache in one folder. */
class FileCache(private val dir: File) {
    fun getCacheDir(): File = dir.apply { mkdirs() }

    fun writeTempFile(url: String, input: InputStream, format: FileFormat): File =
        File(getCacheDir(), cacheFileName(url, format, true)).apply { outputStream().use { input.copyTo(it) } }

    companion object {
        /**
         * Example: url "a b", ZIP, temp true gives "a+b.zip.temp", since URLEncoder turns a space
         * into a plus.
         */
        @JvmStatic fun cacheFileName(url: String, format: FileFormat, temp: Boolean) =
            URLEncoder.encode(url, "UTF-8") + "." + format.name.lowercase() + if (temp) ".temp" else ""
    }
}
