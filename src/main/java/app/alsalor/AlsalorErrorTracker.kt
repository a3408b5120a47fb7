package app.alsalor

import app.analytics2.DetailedAppErrorEvent
import analytics2.AnalyticsTracker

class AlsalorErrorTracker(screenName: String) : AnalyticsTracker(screenName) {
    /**
     * A null code falls back to "999" and status 999. A non-numeric code throws in toInt before
     * sending. Flow and screen come from the analytics params.
     */
    fun trackError(code: String?, errorMessage: String, detailedMessage: String?) {
        sendEvent(
            DetailedAppErrorEvent(
                errorCode = code ?: "999",
                errorMessage = errorMessage,
                flow = getAnalyticsParams().flow,
                screenName = getAnalyticsParams().screenName,
                httpCode = code?.toInt() ?: 999,
                errorCodeMessage = detailedMessage ?: "mensaje no disponible",
                layer = "overlay",
                errorType = "system"
            )
        )
    }
}
