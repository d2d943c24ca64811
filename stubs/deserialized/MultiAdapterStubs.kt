// Stand-in for the reflection library's fragment read from class metadata.
package deserialized

import descriptors.PackageFragment
import finders.ClassDataLookup
import ids.FqName

class DeserializedFragment(fqName: FqName, @JvmField val finder: ClassDataLookup) : PackageFragment(fqName)
