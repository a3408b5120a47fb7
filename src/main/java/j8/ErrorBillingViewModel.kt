package j8

import androidx.lifecycle.ViewModel
import analytics2.AnalyticsTracker
import n2.ErrorTitle
import w9.DialogErrorState
import w9.NoConnectionState
import w9.State

/**
 * Analytics of the billing error screen (ErrorBillingActivity): the error shown, named by the
 * screen's title, and the retry and back taps. The user id set from the session tags the error.
 */
class ErrorBillingViewModel(
    title: ErrorTitle,
    private val tracker: AnalyticsTracker = AnalyticsTracker(screenName = title.text, section = "facturacion"),
) : ViewModel() {

    var userId: String? = null
        private set

    fun setUserId(id: String) {
        userId = id
    }

    /**
     * Reports the error once shown: a business error by its code alone, any other by its code and
     * message; the subtitle is the message shown when the error carries none.
     */
    fun onErrorShown(subtitle: String, state: State<*>) {
        val (code, message) = when (state) {
            is NoConnectionState -> state.error.code to null
            is DialogErrorState -> state.code to state.message
            else -> 500 to null
        }
        tracker.setMessage(message ?: subtitle)
        tracker.trackScreen()
        tracker.trackAppError(code, code.toString(), message ?: subtitle)
    }

    fun onRetryClicked() = tracker.trackUIInteraction("reintentar")

    fun onBackClicked() = tracker.trackBackInteraction()
}
