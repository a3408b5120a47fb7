/*
 * Implements BenefitsApi by delegating each call to a NotificationServiceContract, after orEmpty
 * replaces every null argument with an empty string. For the notification list, a successful call
 * with an empty body is turned into ApiEmpty. All other results, successful or not, pass through
 * as responses of the same kind.
 */
package notification

import app.api.response.ApiEmpty
import app.api.response.ApiResponse2
import app.api.response.SuccessResponse
import app.notification.NotificationServiceContract
import ar.com.zalvafen.galnorix.api.model.BenefitBanner
import ar.com.zalvafen.galnorix.api.model.BenefitLoyaltyBannerResponse
import ar.com.zalvafen.galnorix.api.model.Notification

internal class BenefitsRepository internal constructor(
    private val notificationService: NotificationServiceContract
) : BenefitsApi {

    override suspend fun getBenefitLoyaltyBanner(
        x_app_customer_id: String?
    ): ApiResponse2<BenefitLoyaltyBannerResponse> {
        return notificationService.getLoyaltyBanner(x_app_customer_id.orEmpty())
    }

    override suspend fun getNotificationsBenefits(
        x_app_customer_id: String?,
        account_id: String?, service_id: String?, product_id: String?, channel: String?
    ): ApiResponse2<List<Notification>> {
        val notificationsBenefits = notificationService.getNotificationsBenefits(
            x_app_customer_id.orEmpty(), account_id.orEmpty(), service_id.orEmpty(), product_id.orEmpty(), channel.orEmpty()
        )
        return when (notificationsBenefits) {
            is SuccessResponse -> if (notificationsBenefits.body.isEmpty()) {
                // Callers of this method must handle ApiEmpty, built here with an empty string,
                // alongside SuccessResponse, because an empty list never arrives as a success.
                ApiEmpty("")
            } else {
                SuccessResponse(notificationsBenefits.body)
            }
            else -> notificationsBenefits
        }
    }

    override suspend fun getBenefitBanner(x_app_customer_id: String?, product_id: String?): ApiResponse2<BenefitBanner> {
        val bannersBenefits = notificationService.getBenefitBanner(x_app_customer_id.orEmpty(), product_id.orEmpty())
        // Unlike the notification call, no empty check is made here. A success is rewrapped in a
        // new SuccessResponse, and any other response is returned as received.
        return when (bannersBenefits) {
            is SuccessResponse -> SuccessResponse(bannersBenefits.body)
            else -> bannersBenefits
        }
    }


}
