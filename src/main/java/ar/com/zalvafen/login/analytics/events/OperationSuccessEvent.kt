/*
 * Builds an "operation_success" analytics event from the operation's name, type and category, plus
 * the screen, the layer and an optional flow and value.
 */
package ar.com.zalvafen.login.analytics.events

import analytics5.AnalyticsEvent

class OperationSuccessEvent(
    operationName: String,
    operationType: String,
    operationCategory: String,
    value: Double? = null,
    screenName: String,
    flow: String? = null,
    layer: String
) : AnalyticsEvent("operation_success") {

    init {
        params.apply {
            this.putStringForAnalytics("operation_name", operationName)
            this.putStringForAnalytics("operation_type", operationType)
            this.putStringForAnalytics("operation_category", operationCategory)
            // value is stored as a double and only when given, so a missing amount leaves no
            // "value" key rather than a zero.
            if (value != null) {
                this.putDouble("value", value)
            }
            this.putStringForAnalytics("screen_name", screenName)
            // flow is also skipped when null, unlike the other string fields, which are passed on
            // as they are.
            if (flow != null) this.putStringForAnalytics("flow", flow)
            this.putStringForAnalytics("layer", layer)
        }
    }
}
