package providers

import analytics2.AnalyticsTracker

/** Tracking of a data-sharing screen, named by its title, in the data-sharing flow. */
class DataSharingTitleProvider(title: String) : AnalyticsTracker(screenName = title, flow = "compartir datos")
