// Stand-in for the font library's request result.
package fonts

import android.graphics.Typeface

class TypefaceResult(val typeface: Typeface?, val resultCode: Int)
