package app.recharge.tracking

import java.math.BigDecimal

/**
 * Tracker of the card recharge result screen reached back from Mercado Pago.
 */
class CardRechargeScreen(screenName: String) : CardRechargeBaseAnalytics(screenName) {

    override fun trackAction(action: String) {
        trackUIInteraction(action)
    }

    fun trackRechargeSent(message: String, amount: BigDecimal) {
        setMessage(message)
        trackOperationSuccess(amount = amount.toDouble(), paymentMethod = "mercado pago")
    }

    fun trackError(message: String) {
        setMessage(message)
        trackMessageScreenShown()
    }
}
