package tracking

import analytics2.AnalyticsTracker

/** Tracks a plan-change error overlay under its title: its view, its buttons and the error shown. */
class ErrorScreenTracker(title: String) : AnalyticsTracker(screenName = title, flow = "caplan")
