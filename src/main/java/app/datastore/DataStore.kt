/*
 * Builds a Context property delegate that lazily opens one typed DataStore per delegate, wrapping
 * the stream-based serializer in an Okio adapter before handing everything to DataStoreDelegate.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.Serializer
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The default scope runs on the IO dispatcher with a SupervisorJob, so one failed child coroutine
 * does not cancel the store's other work.
 */
fun <T> createDataStore(
    fileName: String,
    serializer: Serializer<T>,
    corruptionHandler: ReplaceFileCorruptionHandler<T>? = null,
    produceMigrations: (Context) -> List<DataMigration<T>> = { emptyList() },
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
): ReadOnlyProperty<Context, DataStore<T>> = DataStoreDelegate(
    fileName,
    SerializerAdapter(serializer),
    corruptionHandler,
    produceMigrations,
    scope
)
