// Stand-in for the SDK's scheduled notice.
package scheduling

import java.util.concurrent.Executor

class ScheduledNotice(val listener: Runnable, val executor: Executor?)
