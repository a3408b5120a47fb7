package ar.com.zalvafen.login.analytics.iteractors.register

import ar.com.zalvafen.login.analytics.Utils
import ar.com.zalvafen.login.analytics.events.AppErrorRegistryEvent
import ar.com.zalvafen.login.analytics.events.ScreenViewRegistryEvent
import ar.com.zalvafen.login.analytics.events.UiInteractionRegistryEvent
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor

/**
 * Interactor que administra los eventos de AppFlow cuando se cargan 5 otp
 */
class ErrorFiveSmsAnalyticsInteractor(
    val screenName: String,
    val lineNumber: String,
    val errorMessage: String
) : BaseAnalyticsIteractor() {

    /**
     * Arguments are positional, so they bind by ScreenViewRegistryEvent's parameter order;
     * reordering that constructor silently changes which field gets errorMessage and lineNumber.
     */
    fun trackFiveTimesScreenError() {
        Utils.sendEvent(event =
        ScreenViewRegistryEvent(
            screenName,
            "detailed page",
            "registro",
            errorMessage,
            lineNumber
        )
        )
    }

    /**
     * The error message travels as the message so the click can be tied back to the error that
     * produced the overlay.
     */
    fun trackUiInteraction() {
        Utils.sendEvent(
            UiInteractionRegistryEvent(
                action = "click",
                element = "Volver al inicio",
                screenName = screenName,
                contextAccountId = lineNumber,
                flow = "registro",
                layer = "overlay",
                message = errorMessage
            )
        )
    }

    /**
     * The same value fills both errorCode and httpCode, and errorMessage doubles as errorCodeMessage;
     * a null errorCode is passed through unchanged.
     */
    fun trackFiveTimesError(errorCode: Int?) {
            Utils.sendEvent(
                AppErrorRegistryEvent(
                errorCode = errorCode,
                flow = "registro",
                errorMessage = errorMessage,
                layer = "overlay",
                httpCode = errorCode,
                errorCodeMessage = errorMessage,
                screenName =  screenName,
                errorType = "business",
                contextAccountId = lineNumber
            )
        )
    }
}
