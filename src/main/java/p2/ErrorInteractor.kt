package p2

import analytics2.AnalyticsTracker

/** Tracks the census benefit's error screen: its view, its back and its button. */
class ErrorInteractor : AnalyticsTracker(screenName = "error beneficio censo", flow = "censo")
