package messages

import analytics2.AnalyticsTracker

/**
 * Analytics of the "card saved" screen; screenName is the success text shown to the user.
 */
class SuccessMessage(screenName: String) : AnalyticsTracker(screenName, flow = "tarjetas guardadas") {

    /** The card was saved: reported once the success screen is shown. */
    fun submit() {
        setOperationName("agregar tarjeta")
        trackOperationSuccess()
    }
}
