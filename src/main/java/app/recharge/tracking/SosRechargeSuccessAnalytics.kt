package app.recharge.tracking

import analytics2.AnalyticsTracker
import java.math.BigDecimal

/**
 * Tracker of the SOS recharge purchase confirmation.
 */
class SosRechargeSuccessAnalytics(screenName: String) : AnalyticsTracker(screenName, "recarga sos") {

    fun trackPurchase(amount: BigDecimal) {
        trackOperationSuccess(amount = amount.toDouble())
    }
}
