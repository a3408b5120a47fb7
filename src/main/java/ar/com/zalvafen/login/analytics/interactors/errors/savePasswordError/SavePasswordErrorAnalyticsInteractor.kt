/*
 * Reports a failure to save the password as a system error on the given screen, with the flow set
 * to "registro" when the caller passes null.
 */
package ar.com.zalvafen.login.analytics.interactors.errors.savePasswordError

import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

class SavePasswordErrorAnalyticsInteractor(
        screenName: String,
        errorMessage: String,
        flow: String?) : BaseAnalyticsInteractor(
        screenName,
        flow ?: "registro",
        errorMessage,
        errorType = "system") {

    /**
     * This errorMessage is separate from the constructor's one and goes straight to trackAppError,
     * with the code as text.
     */
    fun trackRegisterKeyAppError(errorCode: Int, errorMessage: String?) =
            trackAppError(209, errorCode.toString(), errorMessage)
}
