// Stand-in for the metadata reader's module descriptor (outside code).
package modules

class ModuleInfo(@JvmField val name: String)
