// Stand-in for the SDK's two-event sink (outside code).
package events

interface EventSink {
    fun onPrimaryEvent()
    fun onSecondaryEvent()
}
