// Stand-in for the image library's drawable resource.
package drawables

import android.graphics.drawable.Drawable

class DrawableResourceHolder(val drawable: Drawable, n: Int)
