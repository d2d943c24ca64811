// Stand-in for the ad library's loaded-ad cache.
package adcache

class AdCache {
    /** Loaded ads by slot key; the same key replaces. */
    @JvmField val ads: MutableMap<String, Any> = HashMap()
}
