package wifiinteractor

import analytics2.AnalyticsTracker

/** The tracking of the share screen of a WiFi network. */
class ShareNetworkInteractor(sectionName: String) :
    AnalyticsTracker(screenName = sectionName, flow = "mi wifi", operationName = "compartir red")
