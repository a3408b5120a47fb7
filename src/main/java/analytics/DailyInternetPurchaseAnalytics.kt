package analytics

import analytics2.AnalyticsTracker

/** Tracks the daily internet purchase screen under the given screen name. */
class DailyInternetPurchaseAnalytics(screenName: String) : AnalyticsTracker(screenName = screenName, flow = "internet por dia")
