/*
 * Extends SelectPromotionEvent with item and promotion details. The parent init runs first and
 * writes content type, item, item name, creative name, flow, layer and screen. position is never
 * passed, so no index key is written. This init then adds item ID, creative slot (default "1"),
 * category, promotion ID and name, variant and a business unit that defaults to the fixed value
 * other events hard-code.
 */
package analytics.events2

import android.os.Bundle

/**
 * Constructor para el evento select_promotion con datos adicionales del ítem.
 */
class SelectPromotionItemEvent constructor(
    itemId: String,
    creativeName: String,
    creativeSlot: String = "1",
    itemName: String,
    itemCategory: String,
    promotionId: String,
    promotionName: String,
    contentType: String,
    item: Bundle,
    itemVariant: String,
    layer: String,
    flow: String,
    screenName: String,
    businessUnit: String = "mi cuenta personal",
) : SelectPromotionEvent(
    item = item,
    itemName = itemName,
    creativeName = creativeName,
    screenName = screenName,
    flow = flow,
    layer = layer,
    contentType = contentType,
) {
    init {
        params.putStringForAnalytics("item_id", itemId)
        params.putStringForAnalytics("creative_slot", creativeSlot)
        params.putStringForAnalytics("item_category", itemCategory)
        params.putStringForAnalytics("promotion_id", promotionId)
        params.putStringForAnalytics("promotion_name", promotionName)
        params.putStringForAnalytics("item_variant", itemVariant)
        params.putStringForAnalytics("business_unit", businessUnit)
    }
}
