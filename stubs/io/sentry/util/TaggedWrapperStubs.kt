// Stand-in for the error-reporting SDK's argument checks (outside code).
package io.sentry.util

object g_2 {
    /** The value, or IllegalArgumentException(message) when it is null. */
    @JvmStatic fun <T> b(value: T?, message: String): T = value ?: throw IllegalArgumentException(message)
}
