/*
 * Reports a screen to analytics, sending a screen event followed by a page view, and forwards UI
 * interactions to the same interactor.
 */
package app.billing4

import app.viewmodel.AnalyticsTracker
import analytics.ScreenAnalyticsInteractor

class ScreenAnalyticsViewModel(
        private val analyticsInteractor: ScreenAnalyticsInteractor)
    : AnalyticsTracker(analyticsInteractor) {

    override fun trackScreen() {
        analyticsInteractor.trackScreen()
        analyticsInteractor.trackPageView()
    }

    fun trackUIInteraction(element: String) {
        analyticsInteractor.trackUIInteraction(element)
    }
}
