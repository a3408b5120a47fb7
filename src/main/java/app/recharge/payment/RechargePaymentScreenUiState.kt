package app.recharge.payment

import ar.com.zalvafen.galnorix.api.model.IRechargeOption
import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse

/**
 * Data of the recharge payment screen: the chosen option, its taxes, the saved cards and which
 * payment methods are on for the line's market.
 */
data class RechargePaymentScreenUiState(
    val rechargeOption: IRechargeOption? = null,
    val savedCardsState: SavedCardsUiState = SavedCardsUiState(),
    val taxes: RechargeTaxResponse,
    val isPPayFlowEnabled: Boolean = false,
    val isPPayCardsFlowEnabled: Boolean = false,
    val isCreditCardFlowEnabled: Boolean = false,
    val isMercadoPagoFlowEnabled: Boolean = false,
    val cashbackPercentage: Int = 0
)
