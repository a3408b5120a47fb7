package analytics

import analytics5.AnalyticsEvent
import tracking.AnalyticsTracker

/** Tracks one named screen: its views and the taps on it, through the app's analytics. */
class ScreenTracker(val screenName: String) {
    fun trackScreen() = AnalyticsTracker.track(Event("screen_view", null))

    fun trackInteraction(element: String) = AnalyticsTracker.track(Event("ui_interaction", element))

    private inner class Event(name: String, element: String?) : AnalyticsEvent(name) {
        init {
            params.putStringForAnalytics("screen_name", screenName)
            params.putStringForAnalytics("element", element)
        }
    }
}
