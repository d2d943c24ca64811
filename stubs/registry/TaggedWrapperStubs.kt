// Stand-in for the type-enhancement signature registry (outside code).
package registry

import signatures.MethodQualifiers

class SignatureRegistry {
    @JvmField val signatures: MutableMap<String, MethodQualifiers> = LinkedHashMap()
}
