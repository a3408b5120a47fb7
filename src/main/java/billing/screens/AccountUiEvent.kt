/*
 * Defines the closed set of account screen events. Four are email or subscription actions, each
 * with an element string and an account integration id. Two carry a single string. Because the
 * class is sealed, a when over AccountUiEvent can be exhaustive without an else branch.
 */
package billing.screens

import ar.com.zalvafen.galnorix.api.model.BillingAddress
import ar.com.zalvafen.galnorix.api.model.DigitalBillingStatus

sealed class AccountUiEvent {
    data class OnRegisterEmail(
        val element: String,
        val accountIntegrationId: String,
        val status: DigitalBillingStatus
    ) : AccountUiEvent()

    data class OnChangeEmail(
        val element: String,
        val accountIntegrationId: String,
        val status: DigitalBillingStatus,
        val oldEmail: String
    ) : AccountUiEvent()

    /**
     * Unlike the other actions, this one carries no status, and its billingAddress may be null.
     */
    data class OnCancelSubscription(
        val element: String,
        val accountIntegrationId: String,
        val billingAddress: BillingAddress?,
        val oldEmail: String
    ) : AccountUiEvent()

    data class OnSubscribe(
        val element: String,
        val accountIntegrationId: String,
        val status: DigitalBillingStatus
    ) : AccountUiEvent()

    data class OnBannerImpression(val message: String) : AccountUiEvent()

    data class OnSetScreenName(val screenName: String) : AccountUiEvent()
}
