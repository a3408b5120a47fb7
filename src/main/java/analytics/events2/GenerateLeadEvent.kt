/*
 * Builds a generate_lead event by writing each constructor argument under its own key. value is
 * stored as a Double. Every string, nullable ones included, goes to putStringForAnalytics with no
 * null check here, unlike the let-guarded keys in other events.
 */
package analytics.events2

import analytics5.AnalyticsEvent

/**
 * Evento generate_lead.
 *
 * @param value valor del lead
 */
class GenerateLeadEvent
constructor(
    screenName: String,
    value: Double,
    currency: String?,
    message: String? = null,
    affiliation: String? = null,
    flow: String,
    subFlow: String? = null,
    section: String? = null,
    orderId: String? = null
) : AnalyticsEvent("generate_lead") {
    init {
        params.putStringForAnalytics("screen_name", screenName)
        params.putDouble("value", value)
        params.putStringForAnalytics("currency", currency)
        params.putStringForAnalytics("message", message)
        params.putStringForAnalytics("affiliation", affiliation)
        params.putStringForAnalytics("flow", flow)
        params.putStringForAnalytics("subflow", subFlow)
        params.putStringForAnalytics("section", section)
        params.putStringForAnalytics("order_id", orderId)
    }
}
