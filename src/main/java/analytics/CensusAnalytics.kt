package analytics

/** The census screens' analytics events. */
class CensusAnalytics : AnalyticsTracker(screenName = "empadronamiento", flow = "censo")
