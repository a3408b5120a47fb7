/*
 * Contract for loading the quick-access entries of a user and account and for saving that user's
 * favorites, with both calls returning ApiResponse2.
 */
package app.quickaccess

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessFavorite
import com.zendalix.mobile.commons.api.model.ClientType
import com.zendalix.mobile.commons.api.model.ServiceType

interface QuickAccessRepository {
    /**
     * market and businessUnit may be omitted and default to null; service type and client type are
     * always required.
     */
    suspend fun fetchQuickAccess(
        userId: String,
        accountId: String,
        market: String? = null,
        businessUnit: String? = null,
        serviceType: ServiceType,
        clientType: ClientType,
    ): ApiResponse2<List<QuickAccessApiModel>>

    suspend fun updateFavorites(
        userId: String,
        accountId: String,
        market: String,
        serviceType: ServiceType,
        favorites: List<QuickAccessFavorite>,
    ): ApiResponse2<Any>
}
