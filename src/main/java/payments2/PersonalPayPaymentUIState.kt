/*
 * Screen state for payment preferences: it starts loading, without error, holding default
 * PaymentPreferences.
 */
package payments2

import ar.com.zalvafen.galnorix.view.model.BaseContent

data class PersonalPayPaymentUIState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: PaymentPreferences = PaymentPreferences(),
) : BaseContent<PaymentPreferences>
