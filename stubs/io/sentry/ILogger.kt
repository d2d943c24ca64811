// Stand-in for the error-reporting SDK's logger and levels (outside code).
package io.sentry

enum class SentryLevel { DEBUG, INFO, WARNING, ERROR, FATAL }

interface ILogger {
    fun log(level: SentryLevel, message: String, throwable: Throwable?) {
        android.util.Log.println(if (level >= SentryLevel.ERROR) android.util.Log.ERROR else android.util.Log.INFO, "sentry", message + (throwable?.let { ": $it" } ?: ""))
    }
}
