/*
 * Ties a coroutine job to a lifecycle: start registers this observer, dispose unregisters it, and
 * a destroy event between the two cancels the job.
 */
package app.imageloader

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

/** Cancels [Job] when [lifecycle] is destroyed. */
internal class JobCancelOnDestroyObserver(
    private val lifecycle: Lifecycle,
    private val job: Job,
) : RequestDelegate {

    fun cancel() {
        job.cancel()
    }

    override fun start() {
        lifecycle.addObserver(this)
    }

    override fun dispose() {
        lifecycle.removeObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        cancel()
    }
}
