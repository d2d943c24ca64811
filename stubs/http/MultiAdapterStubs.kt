// Stand-in for the HTTP client library: the client, its builder and its disk cache.
package http

import java.io.File

/** A disk cache in [directory], capped at [maxSize] bytes. */
class DiskCache(@JvmField val directory: File, @JvmField val maxSize: Long)

class HttpClientBuilder {
    @JvmField var cache: DiskCache? = null
    @JvmField var internalCache: Any? = null
}

class HttpClient(builder: HttpClientBuilder) {
    @JvmField val cache = builder.cache
}
