// Stand-in for the realtime database's event callback contract (outside code).
package callbacks

import events.EventSubscriber

interface DataCallback : EventSubscriber
