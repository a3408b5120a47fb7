package services

import analytics2.AnalyticsTracker

/** Tracks the benefit line selection under the screen's title, in the internet-backup flow. */
class MigrationService(screenName: String) : AnalyticsTracker(screenName = screenName, flow = "internet de respaldo")
