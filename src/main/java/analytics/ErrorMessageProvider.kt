package analytics

import analytics2.AnalyticsTracker

/**
 * Analytics of the "bill not available" screen. The message sent with the error depends on the
 * code: 204 (no bill yet) uses billingNotAvailable, any other code noService.
 */
class ErrorMessageProvider(
    private val noService: String,
    private val billingNotAvailable: String
) : AnalyticsTracker(screenName = "factura no disponible", flow = "facturas") {

    /**
     * The error page was shown. endSubsection is the HTTP-like status the detail screen got, page
     * the app error code; configuredLabel, when given, replaces the message.
     */
    fun trackPageEvent(endSubsection: Int, page: Int, configuredLabel: String?) {
        val text = configuredLabel ?: if (page == 204) billingNotAvailable else noService
        setMessage(text)
        trackAppError(statusCode = endSubsection, errorCode = page.toString(), errorMessage = text)
    }

    fun trackScreenView() {
        trackScreen()
    }

    fun trackScreenLeave() {
        trackCloseAction()
    }
}
