// Stand-in for a library's cache key over three classes.
package cachekeys

data class ClassTripleKey(val first: Class<*>?, val second: Class<*>?, val third: Class<*>?)
