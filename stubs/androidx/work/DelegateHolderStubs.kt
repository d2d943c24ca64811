// Stand-in for the work library's states: success, failure and the initial state.
package androidx.work

import com.bumptech.glide.c_2

class w_2 : c_2()

class u_2(@JvmField val e: Throwable) : c_2()

interface x_2 {
    companion object {
        @JvmField val b0: c_2 = c_2()
    }
}
