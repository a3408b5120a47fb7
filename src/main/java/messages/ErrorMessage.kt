package messages

import analytics2.AnalyticsTracker

/**
 * Analytics of the "card could not be saved" screen; screenName is the error text shown.
 */
class ErrorMessage(screenName: String) : AnalyticsTracker(screenName, flow = "tarjetas guardadas")
