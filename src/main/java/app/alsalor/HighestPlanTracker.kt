package app.alsalor

import analytics2.AnalyticsTracker

/** Tracks the screen shown to a line that already has the highest plan: its view and its action. */
class HighestPlanTracker(screenName: String) : AnalyticsTracker(screenName = screenName, flow = "caplan")
