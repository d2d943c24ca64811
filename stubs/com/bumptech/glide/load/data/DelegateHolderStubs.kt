// Stand-in for the image library's data-fetch callback contract.
package com.bumptech.glide.load.data

interface d_2 {
    fun d(exception: Exception?)
    fun m(data: Any?)
}
