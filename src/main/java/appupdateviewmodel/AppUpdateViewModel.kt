package appupdateviewmodel

import app.viewmodel.AnalyticsTracker
import appupdatetracking.AppUpdateTracker

/**
 * View model of the app update screen: it only reports what the user does there.
 */
class AppUpdateViewModel(private val tracker: AppUpdateTracker) : AnalyticsTracker(tracker) {

    fun trackBackNavigation() {
        tracker.trackBackInteraction()
    }
}
