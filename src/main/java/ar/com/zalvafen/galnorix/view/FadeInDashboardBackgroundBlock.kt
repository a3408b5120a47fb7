/*
 * Runs the supplied suspending block when one is given; a null block does nothing.
 */
package ar.com.zalvafen.galnorix.view

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.fadeInDashboardBackgroundBlock(
    block: (suspend () -> Unit)?
) {
    block?.invoke()
}
