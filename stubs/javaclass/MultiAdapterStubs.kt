// Stand-in for the reflection library's handle on a Java class.
package javaclass

import ids.FqName

class JavaClassHandle(@JvmField val klass: Class<*>) {
    fun fqName() = FqName(klass.name.replace('$', '.'))
}
