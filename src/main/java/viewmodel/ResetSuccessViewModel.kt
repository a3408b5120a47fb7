package viewmodel

import app.viewmodel.AnalyticsTracker
import tracking.ResetSuccessTracker

/** Tracks the end of the modem's reset, with the reset's transaction and the service it was made for. */
class ResetSuccessViewModel(tracker: ResetSuccessTracker) : AnalyticsTracker(tracker) {

    private var transactionId: String? = null
    private var authorization: String? = null

    fun setTransactionId(transactionId: String) {
        this.transactionId = transactionId
    }

    fun setAuthorization(authorization: String) {
        this.authorization = authorization
    }

    fun onContinueClicked() = trackUiInteraction("continuar")

    fun analyticEvent() = transactionId?.let { "reiniciar modem $it" }
}
