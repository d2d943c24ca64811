// Stand-in for the work library's work spec.
package t2

import androidx.work.c_2

class i_2() {
    @JvmField var a = ""
    @JvmField var b = 1
    @JvmField var c = ""
    @JvmField var d = ""
    @JvmField var e = androidx.work.i_2.c
    @JvmField var f = androidx.work.i_2.c
    @JvmField var g = 0L
    @JvmField var h = 0L
    @JvmField var i = 0L
    @JvmField var j = c_2(1)
    @JvmField var k = 0
    @JvmField var l = 1
    @JvmField var m = 30000L
    @JvmField var n = 0L
    @JvmField var o = 0L
    @JvmField var p = -1L
    @JvmField var q = false
    @JvmField var r = 1

    constructor(id: String, workerClass: String) : this() {
        a = id
        c = workerClass
    }
}
