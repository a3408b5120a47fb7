/*
 * Tracks the bill-payment summary step, where the section is mutable tracker state shared by every
 * call. Amount-option calls set the section, and the banner and card calls clear it first.
 * setAmountOption sends nothing, so its section applies to whatever is tracked next.
 */
package app.billpayment.screens

import analytics2.AnalyticsTracker
import app.analytics4.AnalyticsUtils
import ar.com.zalvafen.galnorix.api.model.CardBrand
import payments.AlertBannerStyle

class PaymentSummaryScreen(screenName: String) :
    AnalyticsTracker(screenName, "pago de factura", operationName = "pago de factura") {

    fun trackAmountOption(isOtherAmount: Boolean) {
        setSection(if (isOtherAmount) "otro monto" else "pago total")
        trackScreen()
    }

    fun showBalanceSummary(type: AlertBannerStyle) {
        setSection(null)
        val title = when (type) {
            AlertBannerStyle.EXPIRED_BILL, AlertBannerStyle.NOT_EXPIRED_BILL -> "saldo pendiente"
            else -> "saldo a favor"
        }
        trackUIInteraction(title)
    }

    fun trackPaymentCard(cardBrand: CardBrand, cardBrandName: String, cardNumberAlias: String?) {
        setSection(null)
        // These are set before the success call so that it reports these operation fields.
        setOperationName("pago de factura")
        setOperationType("galnorix ahorro")
        setOperationCategory("facturacion")

        // The value is fixed at 90.0. The brand label is passed twice, and the wallet name is
        // passed only for CardBrand.PERSONAL_PAY.
        trackOperationSuccess(
            90.0,
            cardNumberAlias,
            AnalyticsUtils.formatCardBrandLabel(cardBrand, cardBrandName),
            AnalyticsUtils.formatCardBrandLabel(cardBrand, cardBrandName),
            if (cardBrand == CardBrand.PERSONAL_PAY) "Personal Pay" else null
        )
    }

    fun setAmountOption(isOtherAmount: Boolean) {
        setSection(if (isOtherAmount) "otro monto" else "pago total")
    }
}
