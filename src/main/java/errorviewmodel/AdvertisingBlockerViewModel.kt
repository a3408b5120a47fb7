package errorviewmodel

import analytics2.AnalyticsTracker as ScreenTracker
import app.viewmodel.AnalyticsTracker
import tracking.AdvertisingBlockerParams

/**
 * Tracks the ad blocker error screen and holds the "don't want to see it again" checkbox.
 */
class AdvertisingBlockerViewModel(params: AdvertisingBlockerParams) :
    AnalyticsTracker(ScreenTracker(screenName = params.screenName)) {

    private var notWantToSeeChecked = false

    fun isNotWantToSeeChecked(): Boolean = notWantToSeeChecked

    fun setNotWantToSeeChecked(checked: Boolean) {
        notWantToSeeChecked = checked
    }

    fun trackCheckedChange(element: String, checked: Boolean) {
        trackUICheckBoxInteractions(element, checked)
    }
}
