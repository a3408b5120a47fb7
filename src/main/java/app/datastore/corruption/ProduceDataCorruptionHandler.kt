/*
 * Answers a DataStore corruption by returning whatever produceNewData builds from the caught
 * CorruptionException, as replacement data.
 */
package app.datastore.corruption

import androidx.datastore.core.CorruptionException
import file.observer.CorruptionHandler

class ProduceDataCorruptionHandler<T : Any>(
    val produceNewData: (CorruptionException) -> T
) : CorruptionHandler<T> {

    override suspend fun handleCorruption(ex: CorruptionException): T {
        return produceNewData(ex)
    }
}
