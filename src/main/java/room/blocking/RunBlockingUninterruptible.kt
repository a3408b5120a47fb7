package room.blocking

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Similar to [runBlocking] but resists thread interruption. The thread interrupt status is
 * cleared before blocking, and an [InterruptedException] raised while waiting for the result
 * of [block] is swallowed and the wait is retried.
 */
fun <T> runBlockingUninterruptible(block: suspend CoroutineScope.() -> T): T {
    // Clears any pending interrupt so the runBlocking calls below don't throw InterruptedException
    // right away.
    Thread.interrupted()
    return runBlocking {
        // runBlocking always installs its own event loop, so this is never null.
        val dispatcher = coroutineContext[ContinuationInterceptor]!!
        val result = CompletableDeferred<T>()

        // Start the block undispatched on this dispatcher, outside of this scope, and
        // record its outcome.
        GlobalScope.launch(dispatcher, start = CoroutineStart.UNDISPATCHED) {
            // runCatching records a failure of block in result, so the waiting loop always gets an
            // outcome.
            result.completeWith(runCatching { block() })
        }

        // Wait for the result, waiting again if the wait is interrupted.
        while (!result.isCompleted) {
            try {
                // The nested wait runs on the same event loop, so the launched block keeps
                // progressing. An interrupt here only restarts the wait.
                return@runBlocking runBlocking(dispatcher) { result.await() }
            } catch (e: InterruptedException) {
                // Ignored; the wait is retried.
            }
        }
        // Reached only once result is complete. This rethrows block's failure.
        return@runBlocking result.getCompleted()
    }
}
