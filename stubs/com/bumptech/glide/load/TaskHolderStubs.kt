// Stand-in for the image library's header parser type.
package com.bumptech.glide.load

interface ImageHeaderParser {
    enum class ImageType { GIF, JPEG, PNG, WEBP, UNKNOWN }
}
