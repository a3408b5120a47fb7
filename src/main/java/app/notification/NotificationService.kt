/*
 * Implements NotificationServiceContract by calling NotificationApi and turning each Retrofit
 * Response into an ApiResponse2 with toApiResponse. Every method switches to Dispatchers.IO and
 * passes any thrown Exception to the inherited mapException, which builds the value the method
 * returns.
 */
package app.notification

import ar.com.zalvafen.galnorix.api.model.BenefitBanner
import ar.com.zalvafen.galnorix.api.model.BenefitLoyaltyBannerResponse
import ar.com.zalvafen.galnorix.api.model.Notification
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import app.api.mapper.toApiResponse
import network.ServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationService : ApiErrorMapper(), NotificationServiceContract {

    /**
     * ServiceFactory builds the Retrofit proxy lazily, on the first access from any method, and
     * all three methods then reuse the same instance.
     */
    private val api by lazy { ServiceFactory.create(NotificationApi::class.java) }

    override suspend fun getLoyaltyBanner(serviceId: String): ApiResponse2<BenefitLoyaltyBannerResponse> =
        withContext(Dispatchers.IO) {
            // The try block covers both the network call and toApiResponse, so an exception thrown
            // while converting the response also goes to mapException.
            try {
                api.getLoyaltyBanner(serviceId).toApiResponse()
            } catch (e: Exception) {
                mapException(e)
            }
        }

    override suspend fun getNotificationsBenefits(
        serviceId: String,
        country: String,
        serviceCountry: String,
        sections: String,
        serviceType: String,
    ): ApiResponse2<List<Notification>> =
        withContext(Dispatchers.IO) {
            try {
                api.getNotificationsBenefits(serviceId, country, serviceCountry, sections, serviceType).toApiResponse()
            } catch (e: Exception) {
                mapException(e)
            }
        }

    override suspend fun getBenefitBanner(serviceId: String, id: String): ApiResponse2<BenefitBanner> =
        withContext(Dispatchers.IO) {
            try {
                api.getBenefitBanner(serviceId, id).toApiResponse()
            } catch (e: Exception) {
                mapException(e)
            }
        }
}
