// Stand-in for the work library's tag adapter (outside code): keeps its database and version.
package adapters

import storage.Database

class TagAdapter(@JvmField val database: Database, @JvmField val version: Int)
