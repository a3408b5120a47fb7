/*
 * Relays payment-method screen events to the PaymentSummaryScreen interactor and keeps no state of
 * its own. These events are auto-pay toggles, card brand picks, the amount option and the payment
 * type.
 */
package app.viewmodel.payments

import app.billpayment.screens.PaymentSummaryScreen
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.CardBrand
import payments.AlertBannerStyle

class PaymentMethodViewModel(val interactor: PaymentSummaryScreen): AnalyticsTracker(interactor) {

    fun setAutoPay(currentModel: Boolean) {
        interactor.setAmountOption(currentModel)
    }

    fun selectCardBrand(
        cardBrand: CardBrand,
        cardBrandName: String,
        associationCode: String?
        ) {
        // associationCode may be null and is forwarded as is.
        interactor.trackPaymentCard(cardBrand, cardBrandName, associationCode)
    }

    fun trackAmountOption(isTotalAmountChecked: Boolean) {
        interactor.trackAmountOption(isTotalAmountChecked)
    }

    fun selectPaymentType(type: AlertBannerStyle) {
        interactor.showBalanceSummary(type)
    }

}
