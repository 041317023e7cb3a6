// Stand-in for Anko (org.jetbrains.anko): doAsync runs the task on a background thread.
package org.jetbrains.anko

import java.util.concurrent.Executors
import java.util.concurrent.Future

private val executor = Executors.newCachedThreadPool()

/**
 * The task's receiver here is the object itself, unlike Anko's AnkoAsyncContext, which also offers
 * uiThread.
 */
fun <T> T.doAsync(task: T.() -> Unit): Future<*> = executor.submit { task() }
