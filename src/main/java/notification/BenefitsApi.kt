package notification

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.BenefitBanner
import ar.com.zalvafen.galnorix.api.model.BenefitLoyaltyBannerResponse
import ar.com.zalvafen.galnorix.api.model.Notification

/**
 * Contract for the benefit queries. Every parameter is nullable, so implementations must accept
 * missing identifiers and still return an ApiResponse2.
 */
interface BenefitsApi {
    /**
     * Returns the benefit notifications of a customer.
     */
    suspend fun getNotificationsBenefits(
        x_app_customer_id: String?,
        account_id: String?,
        service_id: String?,
        product_id: String?,
        channel: String?
    ): ApiResponse2<List<Notification>>

    /**
     * Returns the loyalty benefit banner of a customer.
     */
    suspend fun getBenefitLoyaltyBanner(
        x_app_customer_id: String?
    ): ApiResponse2<BenefitLoyaltyBannerResponse>

    /**
     * Returns the benefit banner of a customer's product.
     */
    suspend fun getBenefitBanner(
        x_app_customer_id: String?,
        product_id: String?
    ): ApiResponse2<BenefitBanner>


}
