// Stand-in for the metadata reader's built-ins extension protocol (outside code).
package builtins

import serialization.ExtensionProtocol

class BuiltInProtocol(receivers: Boolean = true) : ExtensionProtocol("builtins", receivers)
