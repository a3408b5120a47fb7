package datastore.preferences

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

/**
 * Delegate that provides lazy instantiation and access to a single DataStore<Preferences> instance
 * per Context.
 */
internal class PreferenceDataStoreDelegate(
    private val name: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    /**
     * Volatile so the unlocked first read in getValue sees a store that another thread published
     * under the lock.
     */
    @Volatile
    private var cachedDataStore: DataStore<Preferences>? = null

    private val lock = Any()


    /**
     * Gets the instance of the DataStore.
     *
     * @param thisRef must be an instance of [Context]
     * @param property not used in this case
     */
    override operator fun getValue(
        thisRef: Context,
        property: KProperty<*>
    ): DataStore<Preferences> {

        // Once cached, the fast path skips the lock. The re-check inside the lock makes concurrent
        // first callers build only one DataStore per delegate.
        return cachedDataStore ?: synchronized(lock) {
            if (cachedDataStore == null) {
                // The application context is used for migrations and the file, so the store never
                // holds the Context it was read through.
                val applicationContext = thisRef.applicationContext

                cachedDataStore = PreferenceDataStoreFactory.create(
                    corruptionHandler = corruptionHandler,
                    migrations = produceMigrations(applicationContext),
                    scope = scope
                ) {
                    applicationContext.preferencesFile(name)
                }
            }

            // Non-null here because the branch above assigned it while holding the lock.
            cachedDataStore!!
        }
    }
}
