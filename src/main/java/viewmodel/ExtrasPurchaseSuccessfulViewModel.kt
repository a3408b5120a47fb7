package viewmodel

import analytics.SuccessfulScreenAnalytics
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.view.model.PurchaseExtraCardSummary

/** View model of the success screen of a pack bought with a card; it reports the screen's events. */
class ExtrasPurchaseSuccessfulViewModel(private val analytics: SuccessfulScreenAnalytics) : ViewModel() {

    fun trackScreenView() = analytics.trackScreen()

    fun trackSuccess(transactionId: String, summary: PurchaseExtraCardSummary) = analytics.trackOperationSuccess(
        amount = summary.priceValue.toDouble(),
        itemId = summary.id,
        paymentMethod = summary.paymentMethod,
        transactionId = transactionId
    )

    fun trackTransaction(transactionId: String, category: String, summary: PurchaseExtraCardSummary) =
        analytics.trackTransaction(transactionId, category, summary)

    fun trackDoneClick() = analytics.trackUIInteraction("volver al inicio")
}
