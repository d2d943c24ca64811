// Stand-in for the error-reporting SDK's transport gate contract.
package io.sentry.transport

interface h_2 {
    fun isConnected(): Boolean
}
