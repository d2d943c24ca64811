// Stand-in for the realtime database's data snapshot: d = the children, e = the reference.
package io.sentry

import mapping.ValueMapper
import nodes.IndexedChildren

class b2_2 {
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null

    constructor(children: IndexedChildren, reference: Any?) {
        d = children
        e = reference
    }

    /** The snapshot's value mapped onto the class, or null when there is none. */
    fun <T> v(cls: Class<T>): T? = ValueMapper.convert((d as IndexedChildren).node.getValue(), cls)
}
