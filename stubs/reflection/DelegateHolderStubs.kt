// Stand-in for the reflection library's class-id helper.
package reflection

import ids.ClassIdentifier
import ids.FqName

object ClassIds {
    @JvmStatic fun classIdOf(klass: Class<*>): ClassIdentifier =
        ClassIdentifier(FqName(klass.name.substringBeforeLast('.', "")), FqName(klass.name.substringAfterLast('.').replace('$', '.')))
}
