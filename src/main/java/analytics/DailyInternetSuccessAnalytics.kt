package analytics

import analytics2.AnalyticsTracker

/** Tracks the daily internet success screen under the given screen name. */
class DailyInternetSuccessAnalytics(screenName: String) : AnalyticsTracker(screenName = screenName, flow = "internet por dia")
