// Stand-in for the reflection library's metadata version.
package versions

class MetadataVersion(vararg val numbers: Int) {
    companion object {
        @JvmField val DEFAULT = MetadataVersion(2, 2, 0)
    }
}
