// Stand-in for the IO library's file-channel source contract.
package channel

import java.io.IOException
import java.nio.channels.FileChannel

interface ChannelSource {
    @Throws(IOException::class)
    fun openChannel(): FileChannel
}
