/*
 * Builds the derivacion_pay_id event, carrying the flow, subflow and order id. All three are
 * required, and the class is open for extension.
 */
package analytics.events2

import analytics5.AnalyticsEvent

open class PayIdDerivationEvent(flow: String, subFlow: String, orderId: String) : AnalyticsEvent("derivacion_pay_id") {

    init {
        params.putStringForAnalytics("flow", flow)
        params.putStringForAnalytics("subflow", subFlow)
        params.putStringForAnalytics("order_id", orderId)
    }
}
