package tracking

import analytics2.AnalyticsTracker

/** The tracking of the end of the WiFi network's optimization. */
class OptimizationSuccessTracker(user: String) :
    AnalyticsTracker(screenName = user, flow = "mi wifi", operationName = "optimizar red")
