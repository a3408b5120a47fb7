/*
 * Lazily creates and caches a single DataStore the first time the delegated property is read,
 * backed by a file under the app's files directory. Later reads return the cached instance without
 * locking, while first reads go through double-checked locking so each delegate builds only one
 * store.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.core.okio.OkioSerializer
import androidx.datastore.core.okio.OkioStorage
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import okio.FileSystem
import okio.Path.Companion.toPath

class DataStoreDelegate<T>(
    private val fileName: String,
    private val serializer: OkioSerializer<T>,
    private val corruptionHandler: ReplaceFileCorruptionHandler<T>?,
    private val produceMigrations: (Context) -> List<DataMigration<T>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<T>> {
    /**
     * Volatile so the unlocked fast-path read sees a store fully published by another thread.
     */
    @Volatile
    private var cachedStore: DataStore<T>? = null
    private val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<T> {
        return cachedStore ?: synchronized(lock) {
            if (cachedStore == null) {
                // The path lambda and the migrations get the application context rather than the
                // caller's context.
                val applicationContext = thisRef.applicationContext
                cachedStore = DataStoreFactory.create(
                    storage = OkioStorage(
                        fileSystem = FileSystem.SYSTEM,
                        serializer = serializer,
                        producePath = {
                            applicationContext.dataStoreFile(fileName)
                                .absolutePath
                                .toPath()
                        }),
                    corruptionHandler = corruptionHandler,
                    migrations = produceMigrations(applicationContext),
                    scope = scope)
            }
            // Non-null here because the check above either found a store or just assigned one
            // while holding the lock.
            return@synchronized cachedStore!!
        }
    }
}
