// Stand-in for the metadata reader's string and qualified-name tables.
package metadata

class NameStrings(val strings: List<String>)

enum class NameKind { CLASS, PACKAGE, LOCAL }

class QualifiedNameEntry(val shortNameIndex: Int, val parentIndex: Int, val kind: NameKind?)

class QualifiedNames(val entries: List<QualifiedNameEntry>)
