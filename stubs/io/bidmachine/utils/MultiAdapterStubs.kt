// Stand-in for the BidMachine SDK's error.
package io.bidmachine.utils

class BMError(@JvmField val code: Int, @JvmField val message: String) {
    companion object {
        const val NO_FILL = 1
        const val TIMEOUT = 2
        const val BAD_REQUEST = 3
    }
}
