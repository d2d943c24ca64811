// Stand-in for the ads SDK's request holders: fields keep what they are handed.
package com.google.android.gms.internal.ads

open class fo(@JvmField var f: Any? = null)

open class qq(@JvmField var f: Any? = null)
