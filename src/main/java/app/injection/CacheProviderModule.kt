/*
 * Builds the RechargeRepository as a ProtoDataStoreRepository bound to the given Android context,
 * creating a new instance on each call.
 */
package app.injection

import android.content.Context
import datastore.proto.ProtoDataStoreRepository
import datastore.proto.RechargeRepository

object CacheProviderModule {

    /**
     * Crea el repositorio para el contexto dado.
     */
    fun createStore(context: Context): RechargeRepository {
        return ProtoDataStoreRepository(
            context = context
        )
    }


}
