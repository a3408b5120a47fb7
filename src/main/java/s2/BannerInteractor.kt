package s2

import analytics.AnalyticsTracker
import app.analytics4.InteractorData

/** Tracks a banner's views and the taps on its actions, on the screen that shows it. */
class BannerInteractor(screenName: String = "inicio") {

    private val tracker = AnalyticsTracker(screenName = screenName)

    fun bindData(data: InteractorData) {
        tracker.screenName = data.screenName
    }

    fun trackView(message: String) = tracker.trackErrorScreen(tracker.screenName, message)

    fun trackClick(message: String, label: String) {
        tracker.message = message
        tracker.trackUIInteraction(label)
    }
}
