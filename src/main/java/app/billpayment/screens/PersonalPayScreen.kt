/*
 * Sends bill-payment analytics under the personal pay operation variant. A balance warning goes
 * out as a voice message impression. A lead event records the attempt with its outcome, and a
 * separate payment event records the completed payment. Both payment events use the same amount
 * fallbacks and payment method label but resolve currency differently.
 */
package app.billpayment.screens

import analytics.events2.InvoicePaymentEvent
import analytics.events2.InvoicePaymentLeadEvent
import analytics.events2.VoiceMessageImpression
import analytics2.AnalyticsTracker
import app.model.payment.PaymentOption2
import java.math.BigDecimal

class PersonalPayScreen(screenName: String) :
    AnalyticsTracker(screenName, "pago de factura", operationVariant = "personal pay") {

    fun showBalanceWarning(isOutstandingBalance: Boolean) {
        // An outstanding balance maps to pending balance and anything else to balance in favor.
        // The impression uses the warning_box type and the tracker's flow.
        val voiceMessageImpression = VoiceMessageImpression(
            screenName = screenName,
            message = if (isOutstandingBalance) "saldo pendiente" else "saldo a favor",
            flow = flow,
            type = "warning_box"
        )
        sendEvent(voiceMessageImpression)
    }

    fun trackPersonalPayTransaction(isSuccess: Boolean, amount: BigDecimal?, balance: BigDecimal?, transactionId: String) {
        // A null amount or balance becomes 90.0, and isSuccess is sent as isAmountTotal. Unlike
        // trackPersonalPayPayment, no banking entity is set.
        sendEvent(
            InvoicePaymentLeadEvent(
                screenName = screenName,
                value = amount?.toDouble() ?: 90.0,
                totalValue = balance?.toDouble() ?: 90.0,
                isAmountTotal = isSuccess,
                transactionId = transactionId,
                currency = getCurrency(),
                paymentMethod = "Dinero en cuenta Personal Pay"
            )
        )
    }

    /**
     * Completed payment event. Currency is resolved with PaymentOption2.NONE, unlike the lead
     * event, and the price quotation is always null.
     */
    fun trackPersonalPayPayment(amount: BigDecimal?, balance: BigDecimal?, transactionId: String) {
        sendEvent(
            InvoicePaymentEvent(
                screenName = screenName,
                value = amount?.toDouble() ?: 90.0,
                totalValue = balance?.toDouble() ?: 90.0,
                currency = getCurrency(PaymentOption2.NONE),
                paymentMethod = "Dinero en cuenta Personal Pay",
                transactionId = transactionId,
                bankingEntity = "personal pay",
                priceQuotation = null
            )
        )
    }
}
