package tracking

import analytics2.AnalyticsTracker

/** Tracks the WiFi backup line selection, in the internet-backup flow. */
class AnalyticsSource : AnalyticsTracker(screenName = "seleccion de linea", flow = "internet de respaldo")
