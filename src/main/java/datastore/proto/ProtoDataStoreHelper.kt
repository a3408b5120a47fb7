package datastore.proto

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.google.protobuf.GeneratedMessageLite
import com.google.protobuf.Parser
import kotlinx.coroutines.flow.first

/**
 * Helper for managing Proto DataStore instances.
 *
 * This class encapsulates the delegation of a Proto DataStore and provides
 * utility methods to interact with the data store.
 *
 * @param fileName The name of the file where the data will be stored.
 * @param parser The parser used to deserialize the stored data.
 * @param defaultValue The default value for the object in the data store.
 */

class ProtoDataStoreHelper<T : GeneratedMessageLite<T, *>>(
    fileName: String,
    parser: Parser<T>,
    private val defaultValue: T,
) {

    /**
     * The property delegate creates a single DataStore per helper instance, so two helpers must
     * not use the same fileName, since DataStore allows only one active instance per file.
     */
    private val Context.protoDataStore: DataStore<T> by dataStore(
        fileName = fileName,
        serializer = ProtoDataStoreSerializer(
            parser = parser,
            defaultInstance = defaultValue
        )
    )

    /**
     * Returns the [DataStore] instance for the given [context].
     *
     * @param context The context used to access the DataStore.
     * @return The data store instance.
     */
    fun getDataStore(context: Context): DataStore<T> = context.protoDataStore

    /**
     * Resets the stored object to its default value.
     */
    suspend fun clearObject(context: Context) {
        // Clearing writes the default value instead of deleting the file, so later reads return
        // defaultValue.
        val dataStore = getDataStore(context)
        dataStore.updateData { defaultValue }
    }

    /**
     * Retrieves the current state of the stored object.
     *
     * This function reads the persisted object from the DataStore.
     */
    suspend fun readObject(context: Context): T {
        // This reads only the current snapshot; it does not keep observing later changes.
        return getDataStore(context).data.first()
    }

    /**
     * Updates the stored object using the provided [transform] function.
     *
     * @param context The context used to access the DataStore.
     * @param transform A function that takes the current object and returns the updated object.
     */
    suspend fun updateObject(context: Context, transform: suspend (T) -> T) {
        // updateData applies transform atomically to the latest stored value, so concurrent
        // updates do not overwrite each other.
        getDataStore(context).updateData { data -> transform(data) }
    }

}
