// Stand-in for the reflection library's binary classes and their finder.
package lookup

import app.dispatch.DelegateHolder
import ids.ClassIdentifier
import versions.MetadataVersion

class BinaryClass(val klass: Class<*>)

object ClassFinders {
    @JvmStatic fun findBinaryClass(finder: DelegateHolder, id: ClassIdentifier, v: MetadataVersion): BinaryClass? =
        finder.findKotlinClass(id, v)?.binaryClass
}
