// Stand-in for the ad SDK's dispatch context: the callback holder of a request.
package dispatch

class DispatchContext(@JvmField val callbackHolder: Any?)
