package analytics

/** A form field's analytics: the errors its entry shows, on the form's page, for the home it belongs to. */
class FieldAnalytics(pageName: String, homeResponse: String) : AnalyticsTracker(screenName = pageName, flow = homeResponse) {
    fun trackFieldError(message: String) = trackErrorScreen(screenName, message)
}
