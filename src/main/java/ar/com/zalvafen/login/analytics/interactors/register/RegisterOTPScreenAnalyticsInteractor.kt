/*
 * Reports registration OTP screen errors and loading screen views through the base sendEvent.
 * Errors take their type from the error code, and null texts are replaced with defaults before
 * sending.
 */
package ar.com.zalvafen.login.analytics.interactors.register

import app.analytics2.DetailedAppErrorEvent
import app.analytics2.ScreenEvent
import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

class RegisterOTPScreenAnalyticsInteractor(screenName: String) :
    BaseAnalyticsInteractor(
        screenName = screenName,
        flow = "registro",
    ) {

    /**
     * "401" and "404" map to "system". Any other code, such as "500" or "", maps to "user".
     */
    private fun getErrorType(
        errorCode: String
    ): String =
        when (errorCode) {
            "401",
            "404" -> "system"
            else -> "user"
        }

    fun trackInlineAppError(
        errorCode: String,
        errorCodeMessage: String?,
        errorMessage: String?
    ) {

        // A null message becomes "mensaje no disponible", so the error event always carries some
        // text.
        val messageError = errorMessage.let { errorMessage ?: "mensaje no disponible" }
        val errorTypeValue = getErrorType(errorCode = errorCode)
        // A null code message is sent as an empty string.
        val errorCodeMessageValue = errorCodeMessage ?: ""

        sendEvent(
            DetailedAppErrorEvent(
                errorCode = errorCode,
                errorMessage = messageError,
                flow = flow,
                screenName = screenName,
                httpCode = 209,
                errorCodeMessage = errorCodeMessageValue,
                errorType = errorTypeValue
            )
        )
    }

    /**
     * The parameter shadows the constructor's screenName, so the view is logged under the name
     * passed in.
     */
    fun trackLoadingScreenView(screenName: String) {
        sendEvent(
            ScreenEvent(
                screenName = screenName,
                flow = flow
            )
        )
    }
}
