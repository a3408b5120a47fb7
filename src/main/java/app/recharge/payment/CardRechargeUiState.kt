package app.recharge.payment

import ar.com.zalvafen.galnorix.view.model.CardRechargeContent

/**
 * Content of the card recharge screen: the amounts to pick from, or the no-data message.
 */
data class CardRechargeUiState(
    val showRechargeOption: Boolean = false,
    val showNoDataMessage: Boolean = false,
    val cardRechargeOptions: CardRechargeContent = CardRechargeContent()
)
