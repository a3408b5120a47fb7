package appupdatetracking

import analytics2.AnalyticsTracker

/**
 * Analytics of the app update screen, labelled with the screen's title.
 */
class AppUpdateTracker(title: String) : AnalyticsTracker(screenName = title.lowercase())
