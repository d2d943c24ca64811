// Stand-in for the image library's rewinders: d the resettable stream, e() the file descriptor at its start.
package com.bumptech.glide.load.data

import android.os.ParcelFileDescriptor
import c4.x_2
import com.google.android.gms.internal.ads.oe0
import java.io.FileInputStream

class i_2 {
    @JvmField var d: Any? = null
    private var descriptor: ParcelFileDescriptor? = null

    constructor(stream: be.a_2, pool: oe0) {
        d = x_2(stream.a, pool)
    }

    constructor(descriptor: ParcelFileDescriptor) {
        this.descriptor = descriptor
    }

    fun e(): ParcelFileDescriptor {
        val pfd = descriptor!!
        FileInputStream(pfd.fileDescriptor).channel.position(0)
        return pfd
    }
}
