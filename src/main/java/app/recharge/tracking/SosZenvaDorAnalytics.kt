package app.recharge.tracking

import analytics2.AnalyticsTracker
import java.math.BigDecimal

/**
 * Tracker of the SOS pack purchase confirmation.
 */
class SosZenvaDorAnalytics(screenName: String) : AnalyticsTracker(screenName, "pack sos") {

    fun trackPurchase(amount: BigDecimal) {
        trackOperationSuccess(amount = amount.toDouble())
    }
}
