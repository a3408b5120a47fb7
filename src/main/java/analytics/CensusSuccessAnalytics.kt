package analytics

import analytics2.AnalyticsTracker

/** Tracks a census success screen under its title: its view, its button and the census operation's success. */
class CensusSuccessAnalytics(title: String) :
    AnalyticsTracker(screenName = title, flow = "censo", operationName = "censo")
