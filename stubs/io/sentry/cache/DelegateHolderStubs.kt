// Stand-in for the error-reporting SDK's listener notification task.
package io.sentry.cache

class h_2(private val listener: Runnable) : Runnable {
    override fun run() = listener.run()
}
