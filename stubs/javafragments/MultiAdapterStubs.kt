// Stand-in for the reflection library's package fragment of Java classes.
package javafragments

import descriptors.ClassDescriptor
import descriptors.ClassScope
import descriptors.PackageFragment
import ids.FqName

class JavaPackageFragment(fqName: FqName, classes: List<Class<*>>) : PackageFragment(fqName) {
    class LazyScope(@JvmField val classScope: ClassScope)

    @JvmField val lazyScope = LazyScope(ClassScope(classes.map { ClassDescriptor(it) }))
}
