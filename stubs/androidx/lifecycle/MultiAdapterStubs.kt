// Stand-in for a lifecycle holder: d keeps the callback handed to it.
package androidx.lifecycle

class b0_2(@JvmField val d: Any?)
