/*
 * Exposes an operation name and records a fixed-price pack purchase by delegating both to the
 * WifiPassTracker, which also goes to the AnalyticsTracker base.
 */
package app.viewmodel2

import app.zenvador.WifiPassTracker
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail

class FixedPricePackViewModel(
    private val analyticsInteractor: WifiPassTracker,
) : AnalyticsTracker(analyticsInteractor) {

    /**
     * Read from the tracker on every access; the value is not cached.
     */
    val operationName: String
        get() = analyticsInteractor.getOperationName()

    fun trackPurchase(packDetail: FixedPricePackDetail, screenName: String?) {
        analyticsInteractor.trackFixedPricePack(packDetail, screenName)
    }
}
