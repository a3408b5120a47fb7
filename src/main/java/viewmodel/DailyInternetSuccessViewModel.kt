package viewmodel

import analytics.DailyInternetSuccessAnalytics
import app.viewmodel.AnalyticsTracker

/** The daily internet success screen: the activation's daily price, tracked as the operation's success. */
class DailyInternetSuccessViewModel(private val analytics: DailyInternetSuccessAnalytics) : AnalyticsTracker(analytics) {
    /** The line's SIM, unknown on this screen. */
    val iccid: String? = null

    fun setAmount(value: Double) = analytics.trackOperationSuccess(amount = value)
}
