// Stand-in for the reflection library's simple names.
package names

class Name private constructor(private val name: String) {
    fun asString() = name

    companion object {
        @JvmStatic fun identifier(name: String) = Name(name)
    }
}
