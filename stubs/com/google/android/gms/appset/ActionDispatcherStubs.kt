// Stand-in for the app set ID API (outside code).
package com.google.android.gms.appset

import com.google.android.gms.tasks.Task

interface AppSetIdClient { fun getAppSetIdInfo(): Task<*> }
