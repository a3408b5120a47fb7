package app.alsalor

import app.analytics2.DetailedAppErrorEvent
import analytics2.AnalyticsTracker

class AlsalorErrorTracker(screenName: String) : AnalyticsTracker(screenName) {
    /**
     * A null code falls back to "999" and status 999. A non-numeric code throws in toInt before
     * sending. Flow and screen come from interactorData.
     */
    fun trackError(code: String?, errorMessage: String, detailedMessage: String?) {
        sendEvent(
            DetailedAppErrorEvent(
                errorDescription = code ?: "999",
                erroName = errorMessage,
                flow = interactorData.flow,
                screenName = interactorData.screenName,
                status = code?.toInt() ?: 999,
                message = detailedMessage ?: "mensaje no disponible",
                module = "overlay",
                errorType = "system"
            )
        )
    }
}
