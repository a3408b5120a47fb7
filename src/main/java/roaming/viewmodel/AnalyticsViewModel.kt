/*
 * Forwards overlay screen and link events to a RoamingOverlayTracker, one tracker call per method,
 * holding no state.
 */
package roaming.viewmodel

import app.roaming.RoamingOverlayTracker
import androidx.lifecycle.ViewModel

class AnalyticsViewModel(
    private val analyticsInteractor: RoamingOverlayTracker
) : ViewModel() {

    fun trackScreenClosed() {
        analyticsInteractor.trackScreenView()
    }

    /**
     * The url goes to the tracker unchanged.
     */
    fun trackLinkClick(url: String) {
        analyticsInteractor.trackOverlayClick(url)
    }

    fun trackScreenOpened() {
        analyticsInteractor.trackOverlayShown()
    }
}
