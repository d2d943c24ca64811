// Stand-in for the client connection state (outside code).
package connection

class ConnectionState { @JvmField val lock = Any() }
