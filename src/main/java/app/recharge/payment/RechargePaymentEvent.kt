package app.recharge.payment

import ar.com.zalvafen.galnorix.api.model.RechargeResponse
import ar.com.zalvafen.galnorix.view.model.DropDownCardModel

/**
 * What the card recharge payment step reports to its activity: the buttons (add a new card,
 * cancel, pay, retry), the saved-cards selector and the outcome of the purchase.
 */
sealed class RechargePaymentEvent {
    /** "Agregar tarjeta nueva". */
    data object OnBackClick : RechargePaymentEvent()

    /** "Cancelar". */
    data object OnScreenLoaded : RechargePaymentEvent()

    data class OnDropDownClick(val isExpanded: Boolean) : RechargePaymentEvent()

    /** "Pagar" with the selected saved card. */
    data object OnAddCardClick : RechargePaymentEvent()

    data class OnCardSelected(val card: DropDownCardModel) : RechargePaymentEvent()

    data class OnPaymentSuccess(val rechargeResponse: RechargeResponse, val transactionId: String) :
        RechargePaymentEvent()

    data class OnRechargeError(val errorCode: Int?, val errorMessage: String?) : RechargePaymentEvent()

    data class OnRechargeBusinessError(val errorCode: Int?, val errorDescription: String?) :
        RechargePaymentEvent()

    data object OnRetryClick : RechargePaymentEvent()
}
