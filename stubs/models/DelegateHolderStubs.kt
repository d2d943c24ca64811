// Stand-in for the image library's load request.
package models

import loading.DataFetcher

class LoadRequest(val sourceKey: Any?, val fetcher: DataFetcher)
