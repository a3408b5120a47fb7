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
     * The error message travels as errorCode so the click can be tied back to the error that
     * produced the overlay.
     */
    fun trackUiInteraction() {
        Utils.sendEvent(
            UiInteractionRegistryEvent(
                action = "click",
                label = "Volver al inicio",
                screenName = screenName,
                contextAccountId = lineNumber,
                appSection = "registro",
                screenLayout = "overlay",
                errorCode = errorMessage
            )
        )
    }

    /**
     * The same value fills both errorType and errorCode, and errorMessage doubles as operationTag;
     * a null errorCode is passed through unchanged.
     */
    fun trackFiveTimesError(errorCode: Int?) {
            Utils.sendEvent(
                AppErrorRegistryEvent(
                errorType = errorCode,
                errorCategory = "registro",
                errorMessage = errorMessage,
                errorSource = "overlay",
                errorCode = errorCode,
                operationTag = errorMessage,
                appScopedValue =  screenName,
                userScopedValue = "business",
                contactAccountId = lineNumber
            )
        )
    }
}
