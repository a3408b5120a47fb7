/*
 * Lets a receiver run suspend work on a caller-supplied scope and context.
 */
package app.push

import android.content.BroadcastReceiver
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Keeps the broadcast alive until the launched work has completed.
fun BroadcastReceiver.doAsync(
    appScope: CoroutineScope,
    coroutineContext: CoroutineContext,
    block: suspend CoroutineScope.(BroadcastReceiver.PendingResult) -> Unit
) {
	val pendingResult = goAsync()
	// Because finish() sits in invokeOnCompletion, it runs whether the job completes, fails or is
	// cancelled.
	appScope.launch(coroutineContext) { block(pendingResult) }.invokeOnCompletion { pendingResult.finish() }
}
