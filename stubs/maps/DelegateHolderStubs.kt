// Stand-in for a library's compact map.
package maps

class CompactMap<K, V> : HashMap<K, V>()
