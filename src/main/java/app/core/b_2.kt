package app.core

/** One measure pass: a, b the dimension behaviours, c, d the current size, j the strategy; e-i the measured result. */
class b_2 {
    @JvmField var a = 0
    @JvmField var b = 0
    @JvmField var c = 0
    @JvmField var d = 0
    @JvmField var e = 0
    @JvmField var f = 0
    @JvmField var g = 0
    @JvmField var h = false
    @JvmField var i = false
    @JvmField var j = 0
}
