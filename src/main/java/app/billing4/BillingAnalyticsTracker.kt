/*
 * Forwards page-view, screen-view and screen-leave events unchanged to the ErrorMessageProvider it
 * is built with, which also goes to the AnalyticsTracker base class.
 */
package app.billing4

import analytics.ErrorMessageProvider
import app.viewmodel.AnalyticsTracker

class BillingAnalyticsTracker(private val analyticsInteractor: ErrorMessageProvider) :
    AnalyticsTracker(analyticsInteractor) {

    fun trackPageEvent(endSubsection: Int, page: Int, configuredLabel: String?) {
        analyticsInteractor.trackPageEvent(endSubsection, page, configuredLabel)
    }

    fun trackScreenView() {
        analyticsInteractor.trackScreenView()
    }

    fun trackScreenLeave() {
        analyticsInteractor.trackScreenLeave()
    }
}
