// Stand-in for the compiler's enum switch table for callable kinds (outside code).
package enums

import kinds.CallableKinds

object KindOrdinals {
    /** 1 = property, 2 = getter, 3 = setter, 0 = any other kind. */
    @JvmStatic fun ordinal(kind: Int) = listOf("PROPERTY", "PROPERTY_GETTER", "PROPERTY_SETTER").indexOf(CallableKinds.nameOf(kind)) + 1
}
