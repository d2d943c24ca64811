// Stand-in for the font library's request callback.
package fontcallbacks

import android.graphics.Typeface

interface FontCallback {
    fun onTypefaceRetrieved(typeface: Typeface?)
    fun onTypefaceRequestFailed(reason: Int)
}
