// Stand-in for the image library's byte-array pool (passed along only).
package com.google.android.gms.internal.ads

class oe0
