// Stand-in for the database SDK's error: the code string carries its number.
package errors

class RequestError(val code: Int, val message: String?) {
    companion object {
        @JvmStatic fun fromCode(code: String, message: String?) = RequestError(code.toInt(), message)
    }
}
