/*
 * Builds the consumos_y_disponibles event from an item, its type and the business unit, copying
 * each argument into params under its own key.
 */
package analytics.events2

import analytics5.AnalyticsEvent

class ConsumptionAvailabilityEvent(screenName: String, layer: String? = null, itemName: String, type: String, flow: String? = null, businessUnit: String) : AnalyticsEvent("consumos_y_disponibles") {

    init {
        params.putStringForAnalytics("type", type)
        params.putStringForAnalytics("item_name", itemName)
        params.putStringForAnalytics("screen_name", screenName)
        // layer is written only when given, while flow is passed to putStringForAnalytics even
        // when null.
        if (layer != null) {
            params.putStringForAnalytics("layer", layer)
        }
        params.putStringForAnalytics("flow", flow)
        params.putStringForAnalytics("business_unit", businessUnit)
    }
}
