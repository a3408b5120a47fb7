/*
 * Overrides four tracking hooks of the tracker base class so they call the scheduled-recharge
 * message screen interactor. It also adds trackError, which passes the status code, error code and
 * optional message straight through.
 */
package autopay.viewmodel

import app.recharge.analytics.ScheduledRechargeMessageScreen
import app.viewmodel.AnalyticsTracker

class AutoPayErrorViewModel(
    private val interactor: ScheduledRechargeMessageScreen
) : AnalyticsTracker(interactor) {
    override fun trackBackUiInteraction() = interactor.trackBackInteraction()

    override fun trackCloseAction() = interactor.trackCloseAction()

    fun trackError(statusCode: Int, errorCode: String, errorMessage: String?) {
        interactor.trackError(statusCode, errorCode, errorMessage)
    }

    override fun trackScreen() = interactor.trackScreen()

    override fun trackUiInteraction(element: String) {
        interactor.trackUIInteraction(element)
    }
}
