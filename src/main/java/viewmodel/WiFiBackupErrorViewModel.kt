package viewmodel

import app.viewmodel.AnalyticsTracker
import tracking.ScreenTracker

/** Analytics of the WiFi backup error screen: its view and the error that led there. */
class WiFiBackupErrorViewModel(private val tracker: ScreenTracker) : AnalyticsTracker(tracker) {

    fun trackError(deviceType: Int, errorCode: String, errorMessage: String?) =
        tracker.trackError(deviceType, errorCode, errorMessage)
}
