/*
 * An empty view model that passes its monthly-pack analytics interactor to the AnalyticsTracker
 * base.
 */
package autopay.viewmodel

import app.recharge.analytics.ScheduledRechargeMonthlyPackScreen
import app.viewmodel.AnalyticsTracker

class AutoPayBaseViewModel(private val interactor: ScheduledRechargeMonthlyPackScreen) :
    AnalyticsTracker(interactor) {

}
