// Stand-in for the play services task API (outside code): a settled task and its continuation.
package com.google.android.gms.tasks

fun interface Continuation<T, R> { fun then(task: Task<T>): R }

fun interface OnCompleteListener<T> { fun onComplete(task: Task<T>) }

class Task<T>(@JvmField val result: T?, @JvmField val exception: Exception? = null) {
    fun <R> continueWithTask(c: Continuation<T, Task<R>>): Task<R> = c.then(this)
}

class TaskCompletionSource
