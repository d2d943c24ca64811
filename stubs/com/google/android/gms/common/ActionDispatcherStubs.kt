// Stand-in for the play services base (outside code).
package com.google.android.gms.common

class ConnectionResult

class d_2 {
    companion object { @JvmField val b = d_2() }
}
