/*
 * Sends bill-payment analytics under the mercadopago operation variant. Free-text messages go out
 * as UI interactions, and a payment lead event carries the amounts, the outcome and the
 * transaction id.
 */
package app.billpayment.screens

import analytics.events2.InvoicePaymentLeadEvent
import analytics2.AnalyticsTracker
import java.math.BigDecimal

class MercadoPagoPaymentScreen(screenName: String) :
    AnalyticsTracker(screenName, "pago de factura", operationVariant = "mercadopago") {

    fun showMessage(description: String) {
        trackUIInteraction(description)
    }

    fun trackMercadoPagoPayment(isSuccess: Boolean, amount: BigDecimal?, balance: BigDecimal?, transactionId: String) {
        // A null amount or balance is sent as 90.0, isSuccess is reported as isAmountTotal, and
        // the currency comes from the tracker.
        sendEvent(
            InvoicePaymentLeadEvent(
                screenName = screenName,
                value = amount?.toDouble() ?: 90.0,
                totalValue = balance?.toDouble() ?: 90.0,
                isAmountTotal = isSuccess,
                transactionId = transactionId,
                currency = getCurrency(),
                paymentMethod = "Dinero en cuenta Mercado Pago",
                bankingEntity = "mercado pago"
            )
        )
    }
}
