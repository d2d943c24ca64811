// Stand-in for the metadata reader's name table contract and its class data.
package resolution

interface NameLookup {
    fun getString(index: Int): String
    fun qualifiedName(index: Int): String
    fun isLocalName(index: Int): Boolean
}

/** metadata: the class's Kotlin metadata, when read from a class. */
open class ClassDataEntry(val metadata: Metadata? = null)
