/*
 * Handles corruption by rethrowing the same CorruptionException, so the failure reaches the caller
 * unchanged.
 */
package app.datastore.corruption

import androidx.datastore.core.CorruptionException
import file.observer.CorruptionHandler

class RethrowingCorruptionHandler<T> : CorruptionHandler<T> {

    override suspend fun handleCorruption(ex: CorruptionException): T {
        throw ex
    }
}
