// Stand-in for the reflection library's simple names.
package names

class Name private constructor(private val name: String) {
    fun asString() = name
    override fun equals(other: Any?) = other is Name && other.name == name
    override fun hashCode() = name.hashCode()
    override fun toString() = name

    companion object {
        @JvmStatic fun identifier(name: String) = Name(name)
    }
}
