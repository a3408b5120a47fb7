/*
 * Declares the closed set of actions the fixed-price payment flow handles: a loaded pack detail, a
 * detected single payment method, and a chosen method that carries the selector content and a
 * string element.
 */
package fixedprice.nightpacks

import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail

sealed class FixedPricePaymentAction {
    data class OnPackDetailLoaded(val fixedPricePack: FixedPricePackDetail) : FixedPricePaymentAction()
    data class OnSinglePaymentMethodDetected(val fixedPricePack: FixedPricePackDetail) : FixedPricePaymentAction()
    data class OnPaymentMethodSelected(
        val fixedPricePaymentSelectorContent: FixedPricePaymentSelectorContent,
        val element: String,
    ) : FixedPricePaymentAction()
}
