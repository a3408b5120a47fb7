package analytics.events2

import android.os.Bundle
import analytics5.AnalyticsEvent

/**
 * @param item bundle con datos de la promoción
 * @param itemName nombre/código interno de la promoción para {item_name}
 * @param creativeName descripción legible del contenido promocional para {creative_name}
 * @param position posición en la lista (0-based); se registra como +1
 */
open class SelectPromotionEvent constructor(
    item: Bundle,
    itemName: String? = null,
    creativeName: String? = null,
    position: Int? = null,
    screenName: String,
    flow: String,
    layer: String? = null,
    contentType: String = "promotion",
) : AnalyticsEvent(eventName = "select_promotion") {

    init {
        params.putStringForAnalytics("content_type", contentType)
        // The single item is always wrapped in a one-element list.
        params.putParcelableArrayList("items", arrayListOf(item))
        params.putStringForAnalytics("item_name", itemName)
        params.putStringForAnalytics("creative_name", creativeName)
        // A 0-based position is logged as a 1-based Long: 0 becomes 1. A null position omits
        // index.
        position?.let { params.putLong("index", it + 1L) }
        params.putStringForAnalytics("flow", flow)
        params.putStringForAnalytics("layer", layer)
        params.putStringForAnalytics("screen_name", screenName)
    }
}
