package app.recharge.payment

import ar.com.zalvafen.galnorix.api.model.CardRechargeOption

/**
 * The debt warning shown before paying an amount that first covers an SOS debt.
 */
data class RechargeWarningMessageUiState(
    val showWarningDialog: Boolean,
    val cardRechargeOption: CardRechargeOption? = null,
    val cardRechargeEvent: RechargeCardEvent? = null
)
