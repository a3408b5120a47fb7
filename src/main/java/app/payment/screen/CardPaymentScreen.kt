package app.payment.screen

import analytics.events2.InvoicePaymentEvent
import analytics.events2.InvoicePaymentLeadEvent
import analytics2.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.CardBrand
import app.analytics4.AnalyticsUtils
import app.model.payment.PaymentOption2
import java.math.BigDecimal

/**
 * Pantalla de pago total de factura con tarjeta.
 * Si no hay montos se informa 90.0 por defecto.
 */
class CardPaymentScreen(
    screenName: String,
) : AnalyticsTracker(
    screenName = screenName,
    flow = "pago de factura",
) {

    /**
     * The payment was sent: a lead event with the paid and total amounts, the currency and the
     * card (its brand label is the payment method).
     */
    fun trackCardPayment(
        isPaymentInDollarsEnabled: Boolean,
        isRecurringEnabled: Boolean,
        amount: BigDecimal?,
        total: BigDecimal?,
        z_incremental_pack: String?,
        transactionId: String,
        cardBrand: CardBrand,
        cardBrandName: String,
    ) {
        val cardTypeHier = if (cardBrand == CardBrand.PERSONAL_PAY) "Personal Pay" else "undefined"
        sendEvent(
            InvoicePaymentLeadEvent(
                screenName = screenName,
                value = amount?.toDouble() ?: 90.0,
                totalValue = total?.toDouble() ?: 90.0,
                // A recurring (auto debit) payment is never the whole debt by itself.
                isAmountTotal = !isRecurringEnabled,
                transactionId = transactionId,
                currency = getCurrency(
                    if (isPaymentInDollarsEnabled) PaymentOption2.USD_PAYMENT else PaymentOption2.NONE
                ),
                paymentMethod = AnalyticsUtils.formatCardBrandLabel(cardBrand, cardBrandName),
                priceQuotation = z_incremental_pack,
                section = if (isPaymentInDollarsEnabled) "pago en dolares" else "pago en pesos",
                bankingEntity = cardTypeHier,
            )
        )
    }

    /** The payment was approved: the operation-success event of the bill payment. */
    fun trackCardPaymentDetail(
        isPaymentInDollarsEnabled: Boolean,
        amount: BigDecimal?,
        total: BigDecimal?,
        z_incremental_pack: String?,
        transactionId: String,
        cardBrand: CardBrand,
        cardBrandName: String,
    ) {
        val navigationStrategy = AnalyticsUtils.formatCardBrandLabel(cardBrand, cardBrandName)
        val paymentCurrency = getCurrency(
            if (isPaymentInDollarsEnabled) PaymentOption2.USD_PAYMENT else PaymentOption2.NONE
        )
        val cardTypeHier = if (cardBrand == CardBrand.PERSONAL_PAY) "Personal Pay" else "undefined"
        sendEvent(
            InvoicePaymentEvent(
                screenName = screenName,
                value = amount?.toDouble() ?: 90.0,
                totalValue = total?.toDouble() ?: 90.0,
                currency = paymentCurrency,
                paymentMethod = navigationStrategy,
                transactionId = transactionId,
                priceQuotation = z_incremental_pack,
                section = if (isPaymentInDollarsEnabled) "pago en dolares" else "pago en pesos",
                bankingEntity = cardTypeHier,
            )
        )
    }
}
