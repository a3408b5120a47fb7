package ui.roaming.analytics

import androidx.lifecycle.ViewModel
import domain.RoamingInactiveAnalyticsInteractor

/**
 * Holds no state of its own; every call goes straight to the interactor with the screen name
 * unchanged, so no filtering or deduplication happens here.
 */
class RoamingInactiveAnalyticsViewModel(
    private val analyticsInteractor: RoamingInactiveAnalyticsInteractor
) : ViewModel() {

    fun trackScreenView(screenName: String) {
        analyticsInteractor.trackScreenView(screenName)
    }

    fun trackScreenClick(screenName: String) {
        analyticsInteractor.trackScreenClick(screenName)
    }

    fun trackScreenError(screenName: String) {
        analyticsInteractor.trackScreenError(screenName)
    }

    fun trackScreenSuccess(screenName: String) {
        analyticsInteractor.trackScreenSuccess(screenName)
    }

    fun trackScreenCancel(screenName: String) {
        analyticsInteractor.trackScreenCancel(screenName)
    }
}
