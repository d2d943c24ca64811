// Stand-in for the reflection library's lookup sources.
package lookup

enum class LookupSource { FROM_JAVA_LOADER }
