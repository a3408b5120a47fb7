/*
 * Passes its ScheduledRechargeWithPackScreen interactor to AnalyticsTracker and adds no members of
 * its own.
 */
package autopay.viewmodel

import app.recharge.analytics.ScheduledRechargeWithPackScreen
import app.viewmodel.AnalyticsTracker

class PackAutoPayInteractorViewModel(
    private val interactor: ScheduledRechargeWithPackScreen
) : AnalyticsTracker(interactor)
