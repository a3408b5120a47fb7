/*
 * Reports analytics for the registration OTP screen under the "registro" flow: inline errors, with
 * a derived error type, and loading dialog views.
 */
package ar.com.zalvafen.login.analytics.iteractors.register

import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsInteractor

import tracking.AppErrorEvent
import tracking.DialogScreenEvent

class RegisterOTPScreenAnalyticsInteractor(
    screenName: String
) : BaseAnalyticsInteractor(
    screenName = screenName,
    flow = "registro"
) {
    /**
     * The match is on exact strings, so "401" and "404" become "system" and any other code, such
     * as "400", becomes "user".
     */
    private fun getErrorType(errorCode:String):String = if ( errorCode =="401" || errorCode=="404") "system" else "user"

    /**
     * Track inline error
     * @param errorCode
     * @param errorCodeMessage
     * @param errorMessage
     */
    fun trackInlineAppError( errorCode: String, errorCodeMessage: String?, errorMessage: String?) {
        // A null message is replaced by a fixed placeholder and a null component by an empty
        // string, so the event always gets text. The flow and screen name come from the instance.
        sendEvent(
            AppErrorEvent(
                errorId = errorCode,
                errorMessage = errorMessage ?: "mensaje no disponible",
                flow = flow,
                screenName = screenName,
                errorSource = 209,
                errorComponent = errorCodeMessage ?: "",
                errorType = getErrorType(errorCode)
            )
        )
    }

    /**
     * Track static loading screen view
     */
    fun trackLoadingScreenView(screenName:String) {
        // This uses the screen name passed in, not the one the instance was built with.
        sendEvent(DialogScreenEvent(screenName = screenName, flow = flow))
    }
}
