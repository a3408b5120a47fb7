/*
 * Recharge flow events: reset, confirm with a save-card flag, and payment success carrying the
 * response and transaction id.
 */
package app.recharge.payment

import ar.com.zalvafen.galnorix.api.model.RechargeResponse

sealed class RechargeEvent {
    object Reset : RechargeEvent()

    data class OnConfirmClick(val saveCard: Boolean) : RechargeEvent()

    data class OnPaymentSuccess(var rechargeResponse: RechargeResponse, var transactionId: String) :
        RechargeEvent()
}
