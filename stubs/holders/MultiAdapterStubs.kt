// Stand-in for the ad library's load holder: the cache, slot and loaded ad.
package holders

class AdLoadHolder(@JvmField val cache: Any?, @JvmField val slot: Any?, @JvmField val ad: Any?)
