package p2

import analytics2.AnalyticsTracker

/** Tracks the census confirm success screen under its title: its view, its back, its button and the census operation's success. */
class ConfirmSuccessTitle(title: String) :
    AnalyticsTracker(screenName = title, flow = "censo", operationName = "censo")
