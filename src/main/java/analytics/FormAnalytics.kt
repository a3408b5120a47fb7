package analytics

/** The catit form's analytics: its screen, taps and back, under the home service's name. */
class FormAnalytics : AnalyticsTracker(screenName = "cambio de titularidad", flow = "catit")
