/*
 * awaitReady suspends until markReady is first called and then returns at once.
 */
package app.featureflags

import kotlinx.coroutines.CompletableDeferred

class UnleashStateRepository {
    private val ready = CompletableDeferred<Unit>()

    fun markReady() {
        ready.complete(Unit)
    }

    suspend fun awaitReady() {
        ready.await()
    }
}
