// Stand-in for the font provider's failure task: reports the code to the callback.
package com.google.android.gms.common.api.internal

import fontcallbacks.FontCallback

class m_2(private val code: Int, n: Int, private val callback: FontCallback) : Runnable {
    override fun run() = callback.onTypefaceRequestFailed(code)
}
