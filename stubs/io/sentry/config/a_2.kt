// Stand-in for the reflection library's binary-class view of a loaded class.
package io.sentry.config

import lookup.BinaryClass

object a_2 {
    /** Only a class compiled from Kotlin (it carries kotlin.Metadata) has one. */
    @JvmStatic fun i(klass: Class<*>): BinaryClass? = if (klass.isAnnotationPresent(Metadata::class.java)) BinaryClass(klass) else null
}
