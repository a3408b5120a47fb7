/*
 * Builds an operation_success analytics event by writing each constructor argument into params
 * under a fixed key during construction.
 */
package app.analytics2

import analytics5.AnalyticsEvent

open class OperationSuccessEvent(
    operationName: String,
    operationType: String,
    operationCategory: String,
    operationVariant: String? = null,
    screenName: String,
    section: String? = null,
    layer: String? = null,
    value: Double? = null,
    currency: String? = null,
    flow: String? = null,
    transactionId: String? = null,
    paymentMethod: String? = null,
    bankingEntity: String? = null
): AnalyticsEvent(eventName = "operation_success") {

    init {
        params.apply {
            putStringForAnalytics(this, "operation_name", operationName)
            putStringForAnalytics(this, "operation_type", operationType)
            putStringForAnalytics(this, "operation_category", operationCategory)
            // Variant, value, currency and flow are written only when they are non-null. The other
            // optional strings are always passed on, which leaves null handling to
            // putStringForAnalytics.
            operationVariant?.let { putStringForAnalytics(this, "operation_variant", it) }
            putStringForAnalytics(this, "screen_name", screenName)
            putStringForAnalytics(this, "section",  section)
            putStringForAnalytics(this, "layer", layer)
            // value is the only numeric key and is stored with putDouble, so a null amount adds no
            // value key at all.
            value?.let { putDouble("value", it) }
            currency?.let { putStringForAnalytics(this, "currency", it) }
            flow?.let { putStringForAnalytics(this, "flow",  it) }
            putStringForAnalytics(this, "transaction_id",  transactionId)
            putStringForAnalytics(this, "payment_method", paymentMethod)
            putStringForAnalytics(this, "banking_entity", bankingEntity)
        }
    }
}
