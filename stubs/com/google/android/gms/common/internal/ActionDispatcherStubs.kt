// Stand-in for the play services connection callbacks (outside code).
package com.google.android.gms.common.internal

import com.google.android.gms.common.ConnectionResult

interface c_2 {
    fun t(result: ConnectionResult)
    fun a()
    fun b()
}
