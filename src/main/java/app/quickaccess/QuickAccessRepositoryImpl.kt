/*
 * Implements QuickAccessRepository by forwarding each call to QuickAccessGateway. It renames
 * parameters and turns enums into their JSON strings, and adds no caching or error handling of its
 * own.
 */
package app.quickaccess

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessFavorite
import com.zendalix.mobile.commons.api.model.ClientType
import com.zendalix.mobile.commons.api.model.ServiceType
import quickaccess.service.QuickAccessGateway

class QuickAccessRepositoryImpl(private val service: QuickAccessGateway) : QuickAccessRepository {

    /**
     * Parameters are renamed for the gateway: userId goes as serviceId, accountId as sectionId,
     * businessUnit as country, and each enum as its jsonProperty. A null market or businessUnit is
     * sent as an empty string.
     */
    override suspend fun fetchQuickAccess(
        userId: String,
        accountId: String,
        market: String?,
        businessUnit: String?,
        serviceType: ServiceType,
        clientType: ClientType,
    ): ApiResponse2<List<QuickAccessApiModel>> =
        service.fetchQuickAccess(
            serviceId = userId,
            sectionId = accountId,
            market = market ?: "",
            country = businessUnit ?: "",
            targetMarket = serviceType.jsonProperty,
            status = clientType.jsonProperty,
        )

    /**
     * favorites are passed unchanged as services, and serviceType is passed as the gateway's
     * clientType argument.
     */
    override suspend fun updateFavorites(
        userId: String,
        accountId: String,
        market: String,
        serviceType: ServiceType,
        favorites: List<QuickAccessFavorite>,
    ): ApiResponse2<Any> =
        service.postQuickAccess(
            serviceId = userId,
            sectionId = accountId,
            market = market,
            clientType = serviceType,
            services = favorites,
        )
}
