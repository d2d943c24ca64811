package app.dispatch2

import java.io.File
import java.io.InputStream

enum class FileFormat(@JvmField val ext: String) { JSON(".json"), ZIP(".zip"), GZIP(".gz") }

/** Animation file cache in one folder. */
class FileCache(private val dir: File) {
    fun getCacheDir(): File = dir.apply { mkdirs() }

    fun writeTempFile(url: String, input: InputStream, format: FileFormat): File =
        File(getCacheDir(), cacheFileName(url, format, true)).apply { outputStream().use { input.copyTo(it) } }

    companion object {
        @JvmStatic fun cacheFileName(url: String, format: FileFormat, temp: Boolean) =
            url.replace(Regex("\\W+"), "") + format.ext + if (temp) ".temp" else ""
    }
}
