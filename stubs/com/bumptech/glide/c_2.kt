// Stand-in for a library state base; b is the library's verbose-logging switch.
package com.bumptech.glide

open class c_2 {
    companion object {
        @JvmField var b: Boolean = false
    }
}
