// Stand-in for the reflection library's class loading helper.
package classloading

object ClassLoading {
    @JvmStatic fun tryLoad(loader: ClassLoader, name: String): Class<*>? =
        try { Class.forName(name, false, loader) } catch (e: ClassNotFoundException) { null }
}
