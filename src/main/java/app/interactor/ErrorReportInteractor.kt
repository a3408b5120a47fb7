/*
 * Sends error and screen-view events for screens that pass their own screen name and section on
 * each call; the flow in every event comes from getFlow().
 */
package app.interactor

import analytics2.AnalyticsTracker
import app.analytics2.DetailedAppErrorEvent
import app.analytics2.ScreenEvent

/**
 * Analytics of error screens that name their own screen and section on every call.
 */
class ErrorReportInteractor(screenName: String) : AnalyticsTracker(screenName) {

    /**
     * The screenName parameter, not the constructor's, names the screen; errorCode fills both
     * errorCode as text and httpCode as a number, and uxMessage becomes errorMessage.
     */
    fun trackError(screenName: String, section: String, errorCode: Int, uiErrorMessage: String, uxMessage: String) {
        sendEvent(
            DetailedAppErrorEvent(
                errorCode = errorCode.toString(),
                errorMessage = uxMessage,
                section = section,
                flow = getFlow(),
                screenName = screenName,
                httpCode = errorCode,
                errorCodeMessage = uiErrorMessage,
            )
        )
    }

    fun trackScreenView(screenName: String, section: String) {
        sendEvent(ScreenEvent(screenName = screenName, section = section, flow = getFlow()))
    }

    fun trackScreenWithDetail(screenName: String, section: String, detail: String?) {
        sendEvent(ScreenEvent(screenName = screenName, section = section, flow = getFlow(), message = detail))
    }
}
