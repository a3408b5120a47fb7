/*
 * Navigation targets of the recharge payment screen. The card targets carry a flag that limits the
 * flow to PPay cards.
 */
package app.recharge.payment

import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import ar.com.zalvafen.galnorix.api.model.SavedCard

/**
 * Where the recharge payment screen goes once a payment method is chosen.
 */
sealed class RechargeNavigationEvent {
    object OnNavigateToMercadoPago : RechargeNavigationEvent()

    object OnNavigateToPPay : RechargeNavigationEvent()

    object OnNavigateToTermsAndConditions : RechargeNavigationEvent()

    /**
     * Used when saved cards loaded; it carries them along with the taxes.
     */
    data class OnNavigateToSavedCards(
        val cards: List<SavedCard>,
        val takeOnlyPPayCards: Boolean,
        val taxes: RechargeTaxResponse
    ) : RechargeNavigationEvent()

    data class OnNavigateToAddCard(val takeOnlyPPayCards: Boolean) : RechargeNavigationEvent()
}
