package app.recharge.payment

import ar.com.zalvafen.galnorix.view.model.BaseContent
import ar.com.zalvafen.galnorix.view.model.RechargePurchaseContent

/**
 * Result of a card recharge purchase: the recharge response and its transaction id.
 */
data class RechargePaymentCardUiState2(
    override val loading: Boolean = false,
    override val error: Boolean = false,
    override val content: RechargePurchaseContent = RechargePurchaseContent(),
) : BaseContent<RechargePurchaseContent>
