package tracking

import analytics2.AnalyticsTracker
import app.analytics2.DetailedAppErrorEvent

/** Tracks a WiFi backup screen under its name, in the internet-backup flow: its view, its taps and the error it shows. */
class ScreenTracker(screenName: String) : AnalyticsTracker(screenName = screenName, flow = "internet de respaldo") {

    fun trackError(httpCode: Int, errorCode: String, errorMessage: String?) = sendEvent(
        DetailedAppErrorEvent(
            errorCode = errorCode,
            errorMessage = errorMessage ?: "mensaje no disponible",
            flow = getFlow(),
            screenName = getScreenName(),
            httpCode = httpCode,
            errorCodeMessage = errorMessage ?: "mensaje no disponible"
        )
    )
}
