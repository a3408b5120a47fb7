package app.recharge.payment

import app.model.InputModel
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import ar.com.zalvafen.galnorix.api.model.Money
import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.view.model.DropDownCardModel
import java.math.BigDecimal

/**
 * The card recharge payment step: the option being paid, the saved cards offered, the chosen one
 * and its security code input. The option starts empty until initializeCardRecharge sets it.
 */
data class RechargePaymentCardUiState(
    val cardRechargeOptionSelected: CardRechargeOption = CardRechargeOption(
        id = "",
        creditAmount = Money(BigDecimal.ZERO, "", "", ""),
        creditExtra = Money(BigDecimal.ZERO, "", "", ""),
        benefits = null,
        rechargeMessage = null,
        rechargeType = null,
        duration = null,
    ),
    val debitPaymentMethod: List<SavedCard>? = null,
    val cards: List<DropDownCardModel> = emptyList(),
    val selectedPaymentMethod: SavedCard? = null,
    val mutableCVVInput: InputModel = InputModel(),
    val isConfirmButtonEnabled: Boolean = false,
    val rechargeTaxResponse: RechargeTaxResponse? = null,
    val isPackAutoPayRecharge: Boolean = false,
)
