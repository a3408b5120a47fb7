package tracking

import analytics2.AnalyticsTracker

/** The tracking of the WiFi modem's reset. */
class ModemResetTracker(user: String) :
    AnalyticsTracker(screenName = user, flow = "mi wifi", operationName = "reiniciar modem")
