package qg

import androidx.lifecycle.ViewModel
import x7.ErrorTextHolder

/**
 * The extras purchase error screen's tracking: the error shown (its title and description as the
 * message), the screen, and the action button's clicks in the purchase's flow.
 */
class ErrorViewModel(private val tracker: ErrorTextHolder) : ViewModel() {

    fun setFlow(flow: String) = tracker.setFlow(flow)

    fun trackError(
        errorType: String,
        errorCode: String,
        errorMessage: String,
        httpCode: Int,
        flow: String,
        title: String,
        description: String,
    ) {
        tracker.setFlow(flow)
        tracker.setMessage("$title $description")
        tracker.trackAppError(httpCode, errorCode, errorMessage, errorType = errorType)
    }

    fun trackScreen() = tracker.trackScreen()

    fun trackClick(element: String, flow: String) {
        tracker.setFlow(flow)
        tracker.trackUIInteraction(element)
    }
}
