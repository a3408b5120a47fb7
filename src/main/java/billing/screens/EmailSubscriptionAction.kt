/*
 * Defines the closed set of actions the email-subscription flow emits, so a `when` over them can
 * be exhaustive; most carry an element string, and those that set an address also carry newEmail.
 */
package billing.screens

import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse

sealed class EmailSubscriptionAction {
    data object OnSuccessResponse: EmailSubscriptionAction() {
        override fun toString(): String {
            return "OnSuccessResponse"
        }
    }
    data class OnCancelAction(val element: String): EmailSubscriptionAction()
    data class ConfirmSubscriptionAction(val element: String, val newEmail: String): EmailSubscriptionAction()
    data class ConfirmUnSubscriptionAction(val element: String): EmailSubscriptionAction()
    data class ConfirmEmailChangeAction(val element: String, val newEmail: String): EmailSubscriptionAction()
    data class ConfirmEmailRegisterAction(val element: String, val newEmail: String): EmailSubscriptionAction()
    /**
     * Failures arrive as one of two kinds, business or general, each keeping the whole response
     * with its payload type left open.
     */
    data class OnBusinessErrorResponse(val apiResponse: BusinessErrorResponse<*>): EmailSubscriptionAction()
    data class OnErrorResponse(val apiResponse: ErrorResponse<*>): EmailSubscriptionAction()
    data class OnBannerImpression(val message: String): EmailSubscriptionAction()
}
