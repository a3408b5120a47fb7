package viewmodel

import androidx.lifecycle.ViewModel
import analytics2.AnalyticsTracker
import errors.ErrorMessage
import w9.ApiErrorState
import w9.NoConnectionState
import w9.State

/**
 * Analytics of the auto debit error screen (ErrorAutoDebitActivity): the error shown, under the
 * screen's title, and the taps on its call and home buttons. The fallback message is reported
 * when the error carries no message of its own.
 */
class AutoDebitViewModel(
    private val fallback: ErrorMessage,
    private val tracker: AnalyticsTracker = AnalyticsTracker(screenName = fallback.text, section = "debito automatico"),
) : ViewModel() {

    /**
     * Reports the error shown: a business error by its code, an API error by its code and the
     * server's message; the message on screen goes with it.
     */
    fun trackError(screenName: String, errorMessage: String, state: State<*>) {
        val (code, message) = when (state) {
            is NoConnectionState -> state.error.code to null
            is ApiErrorState -> state.code to state.message
            else -> 500 to null
        }
        tracker.setScreenName(screenName)
        tracker.setMessage(errorMessage.ifBlank { fallback.text })
        tracker.trackScreen()
        tracker.trackAppError(code, code.toString(), message ?: errorMessage.ifBlank { fallback.text })
    }

    fun trackCall(screenName: String) {
        tracker.setScreenName(screenName)
        tracker.trackUIInteraction("llamar")
    }

    fun trackBackToHome(screenName: String) {
        tracker.setScreenName(screenName)
        tracker.trackUIInteraction("volver al inicio")
    }
}
