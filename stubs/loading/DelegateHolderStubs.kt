// Stand-in for the image library's source fetch parts.
package loading

import models.LoadRequest

/**
 * This stub has only two sources, while the image library's enum also has cache sources.
 */
enum class DataSource { LOCAL, REMOTE }

class DataFetcher(private val source: DataSource) {
    fun c() = source
}

class CacheStrategy(private val cacheable: Set<DataSource>) {
    fun canCacheData(ds: DataSource) = ds in cacheable
}

class DecodeHelper(val cacheStrategy: CacheStrategy)

interface FetchCallback {
    fun onFetchFailed(key: Any?, e: Exception?, fetcher: DataFetcher, ds: DataSource)
    fun onFetchReady(sourceKey: Any?, data: Any?, fetcher: DataFetcher, ds: DataSource, originalKey: Any?)
    fun reschedule()
}

class SourceFetchCoordinator(val helper: DecodeHelper, val callback: FetchCallback, val originalKey: Any?) {
    var currentLoad: LoadRequest? = null
    var cachedData: Any? = null
}
