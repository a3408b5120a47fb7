/*
 * Exposes the interactor's screen name and forwards banner interactions to it.
 */
package viewmodel.sim

import analytics2.AnalyticsTracker as SimMessageInteractor
import app.viewmodel.BaseViewModel2

class SimMessageViewModel(private val interactor: SimMessageInteractor) : BaseViewModel2(interactor) {

    val currentScreen: String
        get() = interactor.getScreenName()

    fun trackEvent(message: String, element: String) {
        // The element goes first and the message second, the reverse of trackEvent's parameters.
        interactor.trackBannerInteraction(element, message)
    }
}
