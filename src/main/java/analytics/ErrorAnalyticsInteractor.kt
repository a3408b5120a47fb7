package analytics

import analytics2.AnalyticsTracker

/**
 * Tracker of an error screen: keeps the error code and its text from the service, then sends the
 * error view and the app-error event with them.
 */
class ErrorAnalyticsInteractor(screenName: String, flow: String? = null) : AnalyticsTracker(screenName = screenName, flow = flow) {

    private var errorCode: String = ""
    private var errorCodeMessage: String? = null

    fun trackErrorCode(errorCode: String, errorCodeMessage: String) {
        this.errorCode = errorCode
        this.errorCodeMessage = errorCodeMessage
    }

    fun trackErrorText(errorMessage: String) = setMessage(errorMessage)

    fun trackErrorView() = trackMessageScreenShown()

    /**
     * The service's error text goes with the event only when the screen asks for it.
     */
    fun trackErrorEvent(analyticsRequiredMessage: Boolean, httpCode: Int) {
        trackAppError(
            statusCode = httpCode,
            errorCode = errorCode,
            errorMessage = if (analyticsRequiredMessage) errorCodeMessage else null
        )
    }
}
