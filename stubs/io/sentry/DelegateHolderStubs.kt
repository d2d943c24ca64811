// Stand-in for the error-reporting SDK's provider handler: keeps the provided value.
package io.sentry

class w0_2(n: Int) : (Any?) -> Unit {
    var provided: Any? = null
    override fun invoke(p: Any?) { provided = p }
}
