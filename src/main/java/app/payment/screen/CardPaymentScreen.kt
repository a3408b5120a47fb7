package app.payment.screen

import analytics.events2.InvoicePaymentEvent
import analytics.events2.InvoicePaymentLeadEvent
import app.analytics2.AnalyticsTracker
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
    demand = "pago total",
    paymentMethod = "tarjeta de debito",
) {

    /** Click en "Pagar" en la pantalla de confirmacion. */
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
        // Only the PERSONAL_PAY brand gets a readable payer label; every other brand reports the
        // literal "undefined".
        val cardTypeHier = if (cardBrand == CardBrand.PERSONAL_PAY) "Personal Pay" else "undefined"
        // A null amount or total is reported as 90.0, so a null value and a real 90.0 look the
        // same in analytics. The currency follows the dollars flag: USD_PAYMENT when it is true,
        // NONE otherwise. The refill amount field carries a "pago en dolares" or "pago en pesos"
        // label rather than a number.
        sendEvent(
            InvoicePaymentLeadEvent(
                screenName = screenName,
                f_hier_package_amount = amount?.toDouble() ?: 90.0,
                f_hier_total_amount = total?.toDouble() ?: 90.0,
                z_auto_repeat = isRecurringEnabled,
                id_transaction = transactionId,
                payment_currency = getCurrency(
                    if (isPaymentInDollarsEnabled) PaymentOption2.USD_PAYMENT else PaymentOption2.NONE
                ),
                navigation_strategy = AnalyticsUtils.formatCardBrandLabel(cardBrand, cardBrandName),
                z_incremental = z_incremental_pack,
                f_hier_refill_amount = if (isPaymentInDollarsEnabled) "pago en dolares" else "pago en pesos",
                f_hier_payer = cardTypeHier,
            )
        )
    }

    /** Detalle del pago con tarjeta. */
    fun trackCardPaymentDetail(
        isPaymentInDollarsEnabled: Boolean,
        amount: BigDecimal?,
        total: BigDecimal?,
        z_incremental_pack: String?,
        transactionId: String,
        cardBrand: CardBrand,
        cardBrandName: String,
    ) {
        // The brand label is computed once because it fills both navigation_strategy and s_flow in
        // the detail event.
        val navigationStrategy = AnalyticsUtils.formatCardBrandLabel(cardBrand, cardBrandName)
        // When dollar payment is disabled, NONE is passed rather than a peso option. The value
        // reported for that case is whatever getCurrency returns for NONE.
        val paymentCurrency = getCurrency(
            if (isPaymentInDollarsEnabled) PaymentOption2.USD_PAYMENT else PaymentOption2.NONE
        )
        // This must stay in step with trackCardPayment, so the lead and detail events report the
        // same payer for the same card.
        val cardTypeHier = if (cardBrand == CardBrand.PERSONAL_PAY) "Personal Pay" else "undefined"
        // The detail event has the same shape as the lead event, with two differences: it has no
        // auto-repeat field, and it adds s_flow, which is set to the card brand label.
        sendEvent(
            InvoicePaymentEvent(
                screenName = screenName,
                f_hier_package_amount = amount?.toDouble() ?: 90.0,
                f_hier_total_amount = total?.toDouble() ?: 90.0,
                payment_currency = paymentCurrency,
                navigation_strategy = navigationStrategy,
                id_transaction = transactionId,
                s_flow = navigationStrategy,
                z_incremental = z_incremental_pack,
                f_hier_refill_amount = if (isPaymentInDollarsEnabled) "pago en dolares" else "pago en pesos",
                f_hier_payer = cardTypeHier,
            )
        )
    }

}
