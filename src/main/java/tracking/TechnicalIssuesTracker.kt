package tracking

import analytics2.AnalyticsTracker

/** Tracks the technical-issues screen, in the service status flow. */
class TechnicalIssuesTracker : AnalyticsTracker(screenName = "problemas tecnicos", flow = "estado de servicios")
