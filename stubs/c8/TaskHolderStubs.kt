// Stand-in for an ads SDK's injected provider.
package c8

interface c_2 {
    fun zza_5(): Any
}
