/*
 * Builds the generate_lead event from a lead's screen, item, amount and order fields, copying each
 * argument into params under its own key. Besides screenName, flow is the only required field.
 */
package analytics.events2

import analytics5.AnalyticsEvent

class GenerateLeadEvent2(screenName: String, itemCategory: String? = null, itemName: String? = null, itemId: String? = null, affiliation: String? = null, value: Double? = null, currency: String? = null, transactionId: String? = null, flow: String, tecoOrder: String? = null, offeredPlan: String? = null, message: String? = null) : AnalyticsEvent("generate_lead") {

    init {
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("item_category", itemCategory)
        params.putStringForAnalytics("item_name", itemName)
        params.putStringForAnalytics("item_id", itemId)
        params.putStringForAnalytics("affiliation", affiliation)
        // value is stored as a double and only when given, so a lead without an amount has no
        // value key.
        if (value != null) {
            params.putDouble("value", value)
        }
        params.putStringForAnalytics("currency", currency)
        params.putStringForAnalytics("transaction_id", transactionId)
        params.putStringForAnalytics("flow", flow)
        // business_unit is fixed rather than taken from the caller, so every lead carries the same
        // unit.
        params.putStringForAnalytics("business_unit", "mi cuenta personal")
        params.putStringForAnalytics("teco_order", tecoOrder)
        // offeredPlan is stored under the key plan_ofrecido.
        params.putStringForAnalytics("plan_ofrecido", offeredPlan)
        params.putStringForAnalytics("message", message)
    }
}
