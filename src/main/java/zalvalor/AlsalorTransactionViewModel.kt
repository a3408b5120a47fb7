package zalvalor

import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import app.alsalor.AlsalorPurchaseTracker
import app.viewmodel.AnalyticsTracker

/**
 * Analytics for the purchase flow; the market is stored in the tracker, as its flow, not here.
 */
class AlsalorTransactionViewModel(private val interactor: AlsalorPurchaseTracker) : AnalyticsTracker(interactor) {
    fun getCurrentMarket(): String {
        return interactor.getFlow()
    }

    fun submitMarket(market: String) {
        interactor.updateMarket(market)
    }

    fun trackPlanPurchaseStarted(plan: AlsalorPlan, transactionId: String, tecoOrder: String) {
        interactor.trackPlanPurchase(plan, transactionId, tecoOrder)
    }

    /**
     * The tracker takes transactionId before plan, unlike trackPlanPurchaseStarted.
     */
    fun trackPlanPurchase(plan: AlsalorPlan, transactionId: String, tecoOrder: String) {
        interactor.trackPurchaseCompleted(transactionId, plan, tecoOrder)
    }
}
