// Stand-in for the consent SDK's request parts, debug settings and stored settings.
package consent

import android.content.Context
import android.os.Build
import android.provider.Settings
import lookup.BinaryClass

class ConsentRequestException(val code: Int, message: String) : Exception(message)

class CutoutBounds {
    var left = 0
    var right = 0
    var top = 0
    var bottom = 0
}

enum class DebugFeature { PREVIEWING_DEBUG_MESSAGES }

object DebugSettings {
    /** An emulator build counts as a test environment. */
    @JvmStatic fun isTestEnvironment() = Build.FINGERPRINT.startsWith("generic")

    /** Hash of the device's Android id, in hex; null without one. */
    @JvmStatic fun deviceHash(ctx: Context?) = ctx?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }?.hashCode()?.toString(16)
}

class ResultHolder(val binaryClass: BinaryClass, n: Int)

/** The consent settings kept in the app's "consent_settings" preferences. */
class StoredSettings(context: Context) {
    private val prefs = context.getSharedPreferences("consent_settings", Context.MODE_PRIVATE)
    fun read(): Map<String, String> = prefs.all.mapValues { "${it.value}" }
}
