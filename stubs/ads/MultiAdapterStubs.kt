// Stand-in for the ad library's load listener and ad slot.
package ads

interface AdLoadListener {
    fun onAdLoaded()
    fun onAdShown()
    fun onAdHidden()
}

class AdSlot(@JvmField val key: String)
