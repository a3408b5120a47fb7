/*
 * Forwards each screen tracking call, unchanged, to one interactor method chosen per call; it
 * keeps no state, so calls may come in any order.
 */
package ui.roaming.analytics

import androidx.lifecycle.ViewModel
import analytics4.RoamingInactiveAnalyticsInteractor

class RoamingInactiveAnalyticsViewModel(
    private val analyticsInteractor: RoamingInactiveAnalyticsInteractor
) : ViewModel() {

    /**
     * The screen name passes through as given; empty or repeated names are not filtered here.
     */
    fun trackScreenView(screenName: String) {
        analyticsInteractor.trackCancel(screenName)
    }

    fun trackScreenClick(screenName: String) {
        analyticsInteractor.trackCall(screenName)
    }

    fun trackScreenError(screenName: String) {
        analyticsInteractor.trackFacebookContact(screenName)
    }

    fun trackScreenSuccess(screenName: String) {
        analyticsInteractor.trackTwitterContact(screenName)
    }

    fun trackScreenCancel(screenName: String) {
        analyticsInteractor.trackRoaming(screenName)
    }
}
