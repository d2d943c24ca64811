// Stand-in for the image library's stream source.
package be

import java.io.InputStream

class a_2(@JvmField val a: InputStream)
