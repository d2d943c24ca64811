// Stand-in for the ads SDK's job queue (outside code): keeps the submitted jobs.
package jobs

import android.app.Activity

class ActivityJob(@JvmField val queue: JobQueue, @JvmField val activity: Activity, @JvmField val arg: String?, @JvmField val packageName: String)

class JobQueue {
    @JvmField val jobs = ArrayList<ActivityJob>()
    fun submit(job: ActivityJob) { jobs += job }
}
