package analytics

import analytics2.AnalyticsTracker

/**
 * Tracker of a transaction result screen: its view, and the success of the operation that the
 * screen reports.
 */
class ScreenAnalyticsInteractor(screenName: String, operationName: String = "") :
    AnalyticsTracker(screenName = screenName, operationName = operationName) {

    fun trackPageView() = trackOperationSuccess()
}
