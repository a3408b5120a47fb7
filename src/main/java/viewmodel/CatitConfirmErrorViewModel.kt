package viewmodel

import analytics.AnalyticsTracker
import n2.ErrorTitle
import androidx.lifecycle.ViewModel

/** View model of the catit's refusal screen; it tracks the screen under its error title. */
class CatitConfirmErrorViewModel(errorTitle: ErrorTitle) : ViewModel() {

    private val tracker = AnalyticsTracker(screenName = errorTitle.text, flow = "catit")

    fun setLineNumber(lineNumber: String) {
        tracker.section = lineNumber
    }

    fun trackScreenView() = tracker.trackScreen()

    fun trackError(errorCode: Int, errorLabel: String, errorMessage: String?) =
        tracker.trackError(errorCode.toString(), errorCode, errorMessage, errorLabel)

    fun trackClick(label: String) = tracker.trackUIInteraction(label)

    fun trackBackClick() = tracker.trackUIInteraction("volver")
}
