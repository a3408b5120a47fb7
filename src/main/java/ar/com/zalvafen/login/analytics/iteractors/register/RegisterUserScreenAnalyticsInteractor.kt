/*
 * Reports analytics for the registration user screen under the "registro" flow with flow detail
 * "user". It covers dialog views, dialog button clicks and an invalid-user error. The dialog
 * methods take their own screen name, while the error event uses the instance's screen name. The
 * close button goes through the generic dialog click method with a fixed label.
 */
package ar.com.zalvafen.login.analytics.iteractors.register

import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsInteractor

import tracking.AppErrorEvent
import tracking.DialogScreenEvent
import tracking.UiClickEvent

class RegisterUserScreenAnalyticsInteractor(
    screenName: String
) : BaseAnalyticsInteractor(
    screenName = screenName,
    flow = "registro",
    flowDetail = "user"
) {
    /**
     * Track loading event loading dialog
     * @param screenName
     */
    fun trackDialogScreenView(screenName: String) {
        sendEvent(DialogScreenEvent(screenName = screenName, flow = flow))
    }

    /**
     *  Track close button in dialog
     * @param screenName
     */
    fun trackCloseButtonDialogClick(screenName: String) {
        trackDialogUIEvent(screenName, "Cerrar")
    }

    /**
     * Track dialog ui click event
     */
    fun trackDialogUIEvent(
        screenName: String,
        element: String
    ) {
        // Every dialog click is sent with the detail "click"; only the screen name and the element
        // text change.
        sendEvent(
            UiClickEvent(
                screenName = screenName,
                elementText = element,
                elementDetail = "click",
                flow = flow
            )
        )
    }

    /**
     * Track App Error for Invalid user
     */
    fun trackInvalidUserAppError( errorCode: String, errorCodeMessage: String?, errorMessage: String) {
        // Unlike the OTP screen's version, the error type here comes from the no-argument
        // getErrorType and not from errorCode, and errorMessage may not be null.
        sendEvent(
            AppErrorEvent(
                errorId = errorCode,
                errorMessage = errorMessage,
                flow = flow,
                screenName = screenName,
                errorSource = 209,
                errorComponent = errorCodeMessage ?: "",
                errorType = getErrorType()
            )
        )
    }


}
