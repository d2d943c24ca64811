// Stand-in for the database SDK's error: a code name mapped to its number.
package errors

class RequestError(val code: Int, val message: String?) {
    companion object {
        private val codes = mapOf("permission_denied" to -3, "unavailable" to -10, "write_canceled" to -25)
        @JvmStatic fun fromCode(code: String, message: String?) = RequestError(codes[code.lowercase()] ?: -999, message ?: code)
    }
}
