// Stand-in for the reflection library's descriptors: packages, classes and their scopes.
package descriptors

import ids.FqName
import lookup.LookupSource
import names.Name

/** A package's fragment. */
open class PackageFragment(@JvmField val fqName: FqName)

/** The fragments of every package it knows. */
class FragmentProvider(@JvmField val fragments: List<PackageFragment>)

class ClassDescriptor(@JvmField val klass: Class<*>) {
    /** The scope of its nested classes. */
    fun innerScope() = ClassScope(klass.declaredClasses.map { ClassDescriptor(it) })
}

class ClassScope(@JvmField val classes: List<ClassDescriptor>) {
    fun findClassifier(name: Name, source: LookupSource): ClassDescriptor? = classes.firstOrNull { it.klass.simpleName == name.asString() }
    fun findClassByJavaClass(name: Name, javaClass: javaclass.JavaClassHandle): ClassDescriptor? =
        classes.firstOrNull { it.klass == javaClass.klass && it.klass.simpleName == name.asString() }
}
