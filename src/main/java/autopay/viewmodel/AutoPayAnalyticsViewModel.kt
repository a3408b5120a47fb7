/*
 * Forwards screen events to the card recharge analytics interactor, one call per event, and keeps
 * no state of its own.
 */
package autopay.viewmodel

import androidx.lifecycle.ViewModel
import app.recharge.analytics.CardRechargeScreenAnalytics

class AutoPayAnalyticsViewModel(private val analyticsInteractor: CardRechargeScreenAnalytics) : ViewModel() {
    fun trackUiInteraction(element: String) {
        analyticsInteractor.trackElementClick(element)
    }

    fun trackBack() {
        analyticsInteractor.trackBackClick()
    }

    /**
     * Finishing reports two events, the overlay event first and then the rejection.
     */
    fun trackFinish() {
        analyticsInteractor.trackOverlayEvent()
        analyticsInteractor.trackRejection()
    }
}
