// Stand-in for the image library's pool key (outside code).
package pool

/** A key equal by name; offer() hands it back to its pool of spare keys. */
class PoolKey(@JvmField val name: String, private val pool: MutableCollection<PoolKey>) {
    fun offer() { pool.add(this) }
    override fun equals(other: Any?) = other is PoolKey && other.name == name
    override fun hashCode() = name.hashCode()
    override fun toString() = name
}
