/*
 * Tracks registration user screen dialogs and invalid-user errors. Dialog methods take a screen
 * name on each call. Errors use the constructor's screen name and the "user" error type set at
 * construction.
 */
package ar.com.zalvafen.login.analytics.interactors.register

import app.analytics2.DetailedAppErrorEvent
import app.analytics2.ScreenEvent
import app.analytics2.UiInteractionEvent
import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

class RegisterUserScreenAnalyticsInteractor(
    screenName: String
) : BaseAnalyticsInteractor(
    screenName = screenName,
    flow = "registro",
    errorType = "user"
) {

    /**
     * The screen name argument replaces the constructor's, so dialog views are logged under their
     * own name.
     */
    fun trackDialogScreenView(screenName: String) =
        sendEvent(
            ScreenEvent(
                screenName = screenName,
                flow = flow
            )
        )

    /**
     * The action is always "click". trackCloseButtonDialogClick reuses this method with the fixed
     * element "Cerrar".
     */
    fun trackDialogUIEvent(screenName: String, element: String) =
        sendEvent(
            UiInteractionEvent(
                screenName = screenName,
                element = element,
                action = "click",
                flow = flow,
            )
        )

    fun trackCloseButtonDialogClick(screenName: String) = trackDialogUIEvent(screenName, "Cerrar")

    fun trackInvalidUserAppError(
        errorCode: String,
        errorCodeMessage: String?,
        errorMessage: String
    ) {
        val errorTypeValue = errorType
        // A null code message becomes an empty string. httpCode is sent as the same fixed value on
        // every call.
        val errorCodeMessageValue = errorCodeMessage ?: ""
        sendEvent(
            DetailedAppErrorEvent(
                errorCode = errorCode,
                errorMessage = errorMessage,
                flow = flow,
                screenName = screenName,
                httpCode = 209,
                errorCodeMessage = errorCodeMessageValue,
                errorType = errorTypeValue
            )
        )
    }
}
