/*
 * Records a consumos_y_disponibles event by copying six constructor values into params under fixed
 * keys. layer, itemName and type are required, while section and flow may be null.
 */
package analytics.events2

import analytics5.AnalyticsEvent

internal class ConsumptionEvent(
    screenName: String,
    section: String?,
    layer: String,
    itemName: String,
    type: String,
    flow: String?,
) : AnalyticsEvent("consumos_y_disponibles") {
    init {
        params.putStringForAnalytics("section", section)
        params.putStringForAnalytics("type", type)
        params.putStringForAnalytics("item_name", itemName)
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("layer", layer)
        params.putStringForAnalytics("flow", flow)
    }
}
