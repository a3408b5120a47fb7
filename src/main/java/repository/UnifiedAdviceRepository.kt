package repository

import analytics2.AnalyticsTracker

/** The tracking of the advice on unified WiFi networks. */
class UnifiedAdviceRepository : AnalyticsTracker(screenName = "red unificada", flow = "mi wifi")
