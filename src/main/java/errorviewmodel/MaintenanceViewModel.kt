/*
 * Each call sends one screen_view event, always named "mantenimiento", carrying the params' title
 * and, as its message, their subtitle.
 */
package errorviewmodel

import analytics5.AnalyticsEvent
import androidx.lifecycle.ViewModel
import tracking.AnalyticsTracker
import tracking.MaintenanceParams

/**
 * Tracks the maintenance screen with the title and message it shows.
 */
class MaintenanceViewModel(private val params: MaintenanceParams) : ViewModel() {

    fun trackScreenView() {
        AnalyticsTracker.track(MaintenanceScreenEvent(params))
    }

    /**
     * The screen's params arrive as screen because params inside this class is the event's own
     * field.
     */
    private class MaintenanceScreenEvent(screen: MaintenanceParams) : AnalyticsEvent("screen_view") {
        init {
            params.putStringForAnalytics("screen_name", "mantenimiento")
            params.putStringForAnalytics("title", screen.title)
            params.putStringForAnalytics("message", screen.subtitle)
        }
    }
}
