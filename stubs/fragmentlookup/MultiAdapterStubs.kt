// Stand-in for the reflection library's package-fragment lookup.
package fragmentlookup

import descriptors.FragmentProvider
import descriptors.PackageFragment
import ids.FqName

object FragmentLookup {
    /** The provider's fragments of the package, in order. */
    @JvmStatic fun packageFragments(provider: FragmentProvider, fqName: FqName): Iterable<PackageFragment> = provider.fragments.filter { it.fqName == fqName }
}
