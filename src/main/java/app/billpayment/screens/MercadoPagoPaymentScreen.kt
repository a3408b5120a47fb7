package app.billpayment.screens

import analytics.events2.InvoicePaymentLeadEvent
import analytics2.AnalyticsTracker
import java.math.BigDecimal

class MercadoPagoPaymentScreen(screenName: String) :
    AnalyticsTracker(screenName, "pago de factura", paymentMethod = "mercadopago") {

    fun showMessage(description: String) {
        trackInteraction(description)
    }

    /**
     * A null amount or balance is sent as 90.0 rather than left out, so the event always has
     * numeric values.
     */
    fun trackMercadoPagoPayment(isSuccess: Boolean, amount: BigDecimal?, balance: BigDecimal?, transactionId: String) {
        sendEvent(
            InvoicePaymentLeadEvent(
                screen = screenName,
                amount = amount?.toDouble() ?: 90.0,
                balance = balance?.toDouble() ?: 90.0,
                isSuccess = isSuccess,
                field2 = transactionId,
                currency = getCurrency(),
                paymentMethod = "Dinero en cuenta Mercado Pago",
                paymentOption = "mercado pago"
            )
        )
    }
}
