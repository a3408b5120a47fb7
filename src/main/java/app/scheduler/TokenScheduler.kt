/*
 * Delays a TokenLauncher launch for each SdkConfig by timeoutMs, which is 90 minutes by default. A
 * later schedule or cancel can withdraw the delayed launch. The map keeps the latest runnable per
 * token so that the same instance can be handed to DelayedRunnableScheduler.remove. The lock
 * guards only the map, and scheduler calls run outside it.
 */
package app.scheduler

import scheduling.DelayedRunnableScheduler
import work.SdkConfig
import work.TokenLauncher
import java.util.concurrent.TimeUnit

class TokenScheduler @JvmOverloads constructor(
    private val runnableScheduler: DelayedRunnableScheduler,
    private val launcher: TokenLauncher,
    private val timeoutMs: Long = TimeUnit.MINUTES.toMillis(90),
) {
    private val pendingRunnables = LinkedHashMap<SdkConfig, Runnable>()
    private val lock = Any()

    fun schedule(token: SdkConfig) {
        // A new runnable is built on each call and stored, so remove later receives this exact
        // instance. The launch passes the token and 3.
        val runnable = Runnable { launcher.launch(token, 3) }
        val previous = synchronized(lock) {
            // Scheduling the same token again replaces the stored runnable, and the earlier
            // one is removed from the scheduler.
            pendingRunnables.put(token, runnable)
        }
        previous?.let {
            runnableScheduler.remove(it)
        }
        runnableScheduler.postDelayed(timeoutMs, runnable)
    }

    /**
     * An unknown or already cancelled token gives null, and nothing is removed.
     */
    fun cancel(token: SdkConfig) {
        val runnable = synchronized(lock) { pendingRunnables.remove(token) }
        runnable?.let {
            runnableScheduler.remove(it)
        }
    }
}
