/*
 * Adds message tracking to the base view model by passing the message text to the error screen
 * interactor.
 */
package autopay.viewmodel

import app.recharge.analytics.ScheduledRechargeErrorScreen
import app.viewmodel.BaseViewModel2

class AutoPayMessageViewModel(
    private val analyticsInteractor: ScheduledRechargeErrorScreen
) : BaseViewModel2(analyticsInteractor) {

    fun trackMessage(message: String) {
        analyticsInteractor.trackMessage(message)
    }
}
