// Stand-in for the DI module classes (outside code).
package provision

import android.content.Context
import binding.ValueSource

class ClientConfig

class ContextClient(@JvmField val context: Context, @JvmField val config: ClientConfig)

class ContextModuleProvider(@JvmField val module: Module) : ValueSource {
    class Module(@JvmField val context: Context?)
    override fun provide(): Any? = module.context
}
