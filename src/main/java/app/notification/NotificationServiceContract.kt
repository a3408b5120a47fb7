/*
 * Defines the notification operations as suspend functions that return ApiResponse2. Code can
 * depend on this interface, and NotificationService supplies the Retrofit-backed implementation.
 */
package app.notification

import ar.com.zalvafen.galnorix.api.model.BenefitBanner
import ar.com.zalvafen.galnorix.api.model.BenefitLoyaltyBannerResponse
import ar.com.zalvafen.galnorix.api.model.Notification
import app.api.response.ApiResponse2

interface NotificationServiceContract {
    suspend fun getLoyaltyBanner(serviceId: String): ApiResponse2<BenefitLoyaltyBannerResponse>
    /**
     * NotificationService passes these arguments in this order to the matching NotificationApi
     * parameters.
     */
    suspend fun getNotificationsBenefits(
        serviceId: String,
        country: String,
        serviceCountry: String,
        sections: String,
        serviceType: String,
    ): ApiResponse2<List<Notification>>
    suspend fun getBenefitBanner(serviceId: String, id: String): ApiResponse2<BenefitBanner>
}
