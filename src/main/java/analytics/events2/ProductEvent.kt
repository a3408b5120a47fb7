/*
 * Open base for product events: the subclass supplies the event name, and init writes the shared
 * item, flow, layer, screen and currency keys plus a fixed business_unit. Subclass init blocks run
 * after this one, so they add their keys on top of these.
 */
package analytics.events2

import analytics5.AnalyticsEvent

open class ProductEvent(
    eventName: String,
    screenName: String,
    itemId: String?,
    itemName: String?,
    itemCategory: String?,
    flow: String,
    layer: String?,
    contentType: String?,
    currency: String?
) : AnalyticsEvent(eventName = eventName) {
    init {
        params.putStringForAnalytics("content_type", contentType)
        params.putStringForAnalytics("currency", currency)
        params.putStringForAnalytics("item_category", itemCategory)
        params.putStringForAnalytics("flow", flow)
        params.putStringForAnalytics("layer", layer)
        params.putStringForAnalytics("item_id", itemId)
        params.putStringForAnalytics("item_name", itemName)
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("business_unit", "mi cuenta personal")
    }
}
