/*
 * Builds an app_error analytics event with the same keys as AppErrorEvent, except component. The
 * error message is required here, and the event adds keys for subflow, payment method and banking
 * entity. All params are written once in the init block, and the class is open for subclasses.
 */
package app.analytics2

import analytics5.AnalyticsEvent

open class DetailedAppErrorEvent(
    errorCode: String,
    errorMessage: String,
    section: String? = null,
    flow: String? = null,
    screenName: String?,
    httpCode: Int,
    errorCodeMessage: String,
    layer: String? = null,
    errorType: String? = null,
    subFlow: String? = null,
    paymentMethod: String? = null,
    bankingEntity: String? = null,
): AnalyticsEvent(eventName = "app_error") {

    init {
        params.apply {
            putStringForAnalytics(this, "error_code", errorCode,)
            putStringForAnalytics(this, "error_message", errorMessage,)
            putStringForAnalytics(this, "flow", flow,)
            putStringForAnalytics(this, "screen_name", screenName,)
            putStringForAnalytics(this, "section", section,)
            putInt("http_code", httpCode)
            putStringForAnalytics(this, "error_code_message", errorCodeMessage,)
            putStringForAnalytics(this, "layer", layer,)
            putStringForAnalytics(this, "error_type", errorType,)
            // Inside apply, params is the same object as this, so this write goes to the same
            // bundle as the other keys.
            putStringForAnalytics(params, "subflow", subFlow,)
            putStringForAnalytics(this, "payment_method", paymentMethod,)
            putStringForAnalytics(this, "banking_entity", bankingEntity,)
        }
    }
}
