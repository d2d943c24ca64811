// Stand-in for the reflection library's metadata version.
package versions

class MetadataVersion {
    companion object {
        @JvmField val DEFAULT = MetadataVersion()
    }
}
