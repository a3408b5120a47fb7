/*
 * Error event for HTTP failures built on DetailedAppErrorEvent. A null message or errorCodeMessage
 * is replaced with the fixed text "mensaje no disponible" before it reaches the parent. This class
 * adds only order_id on top of the parent's parameters.
 */
package analytics.events2

import app.analytics2.DetailedAppErrorEvent

/**
 * Error Event
 */
class HttpErrorEvent
constructor(
    httpCode: Int,
    errorCode: String,
    errorCodeMessage: String? = null,
    errorType: String? = null,
    section: String? = null,
    flow: String? = null,
    subFlow: String? = null,
    screenName: String? = null,
    message: String? = null,
    orderId: String? = null
) : DetailedAppErrorEvent(
    errorCode = errorCode,
    errorMessage = message ?: "mensaje no disponible",
    section = section,
    flow = flow,
    screenName = screenName,
    httpCode = httpCode,
    errorCodeMessage = errorCodeMessage ?: "mensaje no disponible",
    errorType = errorType,
    subFlow = subFlow
) {
    init {
        params.putStringForAnalytics("order_id", orderId)
    }
}
