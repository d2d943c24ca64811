// Stand-in for the metadata reader's class-data finder contract.
package finders

import ids.ClassIdentifier
import resolution.ClassDataEntry

interface ClassDataLookup {
    fun findClassData(classId: ClassIdentifier): ClassDataEntry?
}
