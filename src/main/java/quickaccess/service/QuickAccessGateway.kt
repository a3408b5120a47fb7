/*
 * Contract for quick-access calls that returns ApiResponse2 results instead of Retrofit responses,
 * so callers do not depend on the HTTP layer.
 */
package quickaccess.service

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessFavorite
import com.zendalix.mobile.commons.api.model.ServiceType

interface QuickAccessGateway {

    suspend fun postQuickAccess(
        serviceId: String,
        sectionId: String,
        market: String,
        clientType: ServiceType,
        services: List<QuickAccessFavorite>,
    ): ApiResponse2<Any>

    /**
     * The implementation sends targetMarket and status as the productType and customerType query
     * values.
     */
    suspend fun fetchQuickAccess(
        serviceId: String,
        sectionId: String,
        market: String,
        country: String,
        targetMarket: String,
        status: String
    ): ApiResponse2<List<QuickAccessApiModel>>
}
