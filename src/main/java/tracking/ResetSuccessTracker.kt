package tracking

import analytics2.AnalyticsTracker

/** The tracking of the end of the WiFi modem's reset. */
class ResetSuccessTracker(screenName: String) :
    AnalyticsTracker(screenName = screenName, flow = "mi wifi", operationName = "reiniciar modem")
