// Stand-in for the library's proto extension reader (outside code).
package com.bumptech.glide

import protobuf.ExtendableMessage

object d_2 {
    /** The extension's value, or null when it is not set. */
    @JvmStatic fun x(message: ExtendableMessage, ext: String): Any? = message.getExtension(ext)
}
