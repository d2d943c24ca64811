// Stand-in for the image library's decoder header listener.
package decoding

import android.graphics.ImageDecoder
import loadconfig.LoadOptions

class HeaderSizeListener(private val width: Int, private val height: Int, options: LoadOptions?) : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        // This stub ignores the options and sets the requested size exactly, unlike Glide's
        // listener, which scales the source size by the options' downsample strategy.
        if (width > 0 && height > 0) decoder.setTargetSize(width, height)
    }
}
