// Stand-in for the metadata reader's class ids: a package name and a relative class name.
package ids

class FqName(private val name: String) {
    fun isRoot() = name.isEmpty()
    fun asString() = name
    /**
     * The root's parent is the root again here, whereas the metadata reader's FqName throws on
     * root.
     */
    fun parent() = FqName(name.substringBeforeLast('.', ""))
    override fun equals(other: Any?) = other is FqName && other.name == name
    override fun hashCode() = name.hashCode()
    override fun toString() = name
}

class ClassIdentifier(private val pkg: FqName, private val relative: FqName) {
    fun packageName() = pkg
    fun relativeName() = relative
    override fun equals(other: Any?) = other is ClassIdentifier && other.pkg == pkg && other.relative == relative
    override fun hashCode() = 31 * pkg.hashCode() + relative.hashCode()
    override fun toString() = if (pkg.isRoot()) relative.asString() else "$pkg/$relative"
}
