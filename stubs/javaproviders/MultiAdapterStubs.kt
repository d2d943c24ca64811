// Stand-in for the reflection library's provider of Java package fragments.
package javaproviders

import ids.FqName
import javafragments.JavaPackageFragment

class JavaFragmentProvider(@JvmField val fragments: List<JavaPackageFragment>) {
    fun packageFragments(fqName: FqName): List<JavaPackageFragment> = fragments.filter { it.fqName == fqName }
}
