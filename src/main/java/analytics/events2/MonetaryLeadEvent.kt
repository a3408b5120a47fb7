/*
 * Builds a generate_lead event for a monetary operation, writing each argument into the inherited
 * params under its own key. Unlike MonetaryPaymentEvent, it takes no item Bundle, so item details
 * travel only as the flat keys item_name, item_id, item_category and item_variant.
 */
package analytics.events2

import analytics5.AnalyticsEvent

/**
 * Reported as generate_lead; operation_type is fixed to "galnorix monetaria", matching
 * MonetaryPaymentEvent, so a lead and its later payment share that value.
 */
class MonetaryLeadEvent(
    screenName: String,
    operationName: String,
    value: Double,
    transactionId: String,
    currency: String?,
    paymentMethod: String?,
    flow: String?,
    subFlow: String?,
    operationCategory: String?,
    itemName: String?,
    itemId: String?,
    itemCategory: String?,
    itemVariant: String?,
): AnalyticsEvent("generate_lead") {
    init {
        params.putStringForAnalytics("operation_name", operationName)
        params.putStringForAnalytics("operation_type", "galnorix monetaria")
        params.putStringForAnalytics("operation_category", operationCategory)
        params.putStringForAnalytics("payment_method", paymentMethod)
        params.putStringForAnalytics("transaction_id", transactionId)
        // value is stored as a Double rather than a string, which makes it the only numeric
        // parameter in this event.
        params.putDouble("value", value)
        params.putStringForAnalytics("currency", currency)
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("flow", flow)
        // The key is spelled "subflow", the same key that MonetaryPaymentEvent and
        // OperationAnalyticsEvent use for their subFlow argument.
        params.putStringForAnalytics("subflow", subFlow)
        params.putStringForAnalytics("item_name", itemName)
        params.putStringForAnalytics("item_id", itemId)
        params.putStringForAnalytics("item_category", itemCategory)
        params.putStringForAnalytics("item_variant", itemVariant)
    }
}
