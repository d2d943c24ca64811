// Stand-in for the reflection library's class-data reader: the class's Kotlin metadata.
package components

import lookup.BinaryClass
import resolution.ClassDataEntry

class ClassDataReader {
    fun readClassData(b: BinaryClass): ClassDataEntry? = b.klass.getAnnotation(Metadata::class.java)?.let { ClassDataEntry(it) }
}
