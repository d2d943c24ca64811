// Stand-in for the realtime database's bean mapper: maps a node's plain value onto a class's fields.
package mapping

import java.lang.reflect.Field
import java.lang.reflect.Modifier

object ValueMapper {
    /** Null for null; the value itself when it already fits; a map becomes a new instance whose fields take its entries. */
    @JvmStatic
    fun <T> convert(value: Any?, cls: Class<T>): T? {
        if (value == null) return null
        @Suppress("UNCHECKED_CAST")
        return when {
            cls.isInstance(value) -> value
            cls == String::class.java -> fail(value, cls)
            // Out-of-range numbers wrap (Long) or clamp (Double) here, while the database SDK's
            // mapper throws instead.
            cls == Int::class.javaObjectType || cls == Int::class.javaPrimitiveType -> number(value, cls).toInt()
            cls == Long::class.javaObjectType || cls == Long::class.javaPrimitiveType -> number(value, cls).toLong()
            cls == Double::class.javaObjectType || cls == Double::class.javaPrimitiveType -> number(value, cls).toDouble()
            cls == Boolean::class.javaObjectType || cls == Boolean::class.javaPrimitiveType -> value as? Boolean ?: fail(value, cls)
            value is Map<*, *> -> toBean(value, cls)
            else -> fail(value, cls)
        } as T
    }

    private fun number(value: Any, cls: Class<*>): Number = value as? Number ?: fail(value, cls)

    private fun fail(value: Any, cls: Class<*>): Nothing = throw IllegalArgumentException("cannot map ${value.javaClass.name} onto ${cls.name}")

    private fun <T> toBean(map: Map<*, *>, cls: Class<T>): T {
        val ctor = cls.getDeclaredConstructor().apply { isAccessible = true }
        val bean = ctor.newInstance()
        for ((name, raw) in map) {
            // Keys with no matching field are skipped silently, while the SDK's mapper logs a
            // warning.
            val field = field(cls, name.toString()) ?: continue
            field.isAccessible = true
            // Any non-static field, private ones included, is set directly, while the SDK's mapper
            // prefers setters and uses only public fields.
            field.set(bean, convert(raw, field.type))
        }
        return bean
    }

    private fun field(cls: Class<*>, name: String): Field? {
        var c: Class<*>? = cls
        while (c != null && c != Any::class.java) {
            c.declaredFields.firstOrNull { it.name == name && !Modifier.isStatic(it.modifiers) }?.let { return it }
            c = c.superclass
        }
        return null
    }
}
