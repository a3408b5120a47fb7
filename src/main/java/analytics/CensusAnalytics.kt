package analytics

/** The census screens' analytics events. */
class CensusAnalytics
