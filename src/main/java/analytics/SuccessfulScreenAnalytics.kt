package analytics

import analytics.events2.MonetaryLeadEvent
import analytics2.AnalyticsTracker
import ar.com.zalvafen.galnorix.view.model.PurchaseExtraCardSummary

/** Tracks the success screen of a pack bought with a card: its view, the purchase and its button. */
class SuccessfulScreenAnalytics(title: String) :
    AnalyticsTracker(screenName = title, flow = "compra de pack", operationName = "compra de pack") {

    /** The purchase itself: the pack, its price and the card payment's transaction id. */
    fun trackTransaction(transactionId: String, category: String, summary: PurchaseExtraCardSummary) {
        sendEvent(
            MonetaryLeadEvent(
                screenName = screenName,
                operationName = getOperationName(),
                value = summary.priceValue.toDouble(),
                transactionId = transactionId,
                currency = currency(),
                paymentMethod = summary.paymentMethod,
                flow = flow,
                subFlow = null,
                operationCategory = category,
                itemName = summary.name,
                itemId = summary.id,
                itemCategory = summary.category,
                itemVariant = null
            )
        )
    }
}
