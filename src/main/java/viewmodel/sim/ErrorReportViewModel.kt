/*
 * Forwards error reports and screen views to ErrorReportInteractor unchanged, with one exception:
 * reportError sends a single message as two fields.
 */
package viewmodel.sim

import app.interactor.ErrorReportInteractor
import app.viewmodel.AnalyticsTracker

class ErrorReportViewModel(private val interactor: ErrorReportInteractor) : AnalyticsTracker(interactor) {
    fun reportError(
        screenName: String,
        section: String,
        errorCode: Int,
        errorMessage: String
    ) {
        // The same errorMessage fills both uiErrorMessage and uxMessage.
        interactor.trackError(
            screenName = screenName,
            section = section,
            errorCode = errorCode,
            uiErrorMessage = errorMessage,
            uxMessage = errorMessage
        )
    }

    fun trackScreen(screenName: String, section: String) {
        interactor.trackScreenView(screenName, section)
    }

    fun trackScreenDetail(screenName: String, section: String, detail: String? = null) {
        interactor.trackScreenWithDetail(screenName, section, detail)
    }
}
