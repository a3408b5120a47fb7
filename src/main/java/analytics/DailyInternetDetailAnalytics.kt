package analytics

import analytics2.AnalyticsTracker

/** Tracks the daily internet detail screen under the given screen name. */
class DailyInternetDetailAnalytics(screenName: String) : AnalyticsTracker(screenName = screenName, flow = "internet por dia")
