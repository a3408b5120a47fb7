package payments2

import ar.com.zalvafen.galnorix.view.model.PaymentOption

/**
 * Events a payment method selection screen can send to its handler.
 */
sealed class PaymentMethodAction {
    /**
     * Action triggered to continue with the selected payment option.
     */
    data class OnPaymentMethodSelectionContinue(val paymentOption: PaymentOption) : PaymentMethodAction()

    /**
     * Carries an integer chosen by the sender, passed along unchanged.
     */
    data class OnPaymentMethodSelectionTermsAndConditions(val element: Int) : PaymentMethodAction()

    data object OnPaymentMethodSelectionErrorResponse : PaymentMethodAction()
}
