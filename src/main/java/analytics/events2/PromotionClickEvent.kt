/*
 * Builds a promotion click event on top of PromotionImpressionEvent. It reuses that class's writes
 * for the item, context and business unit, and adds keys for the creative, the promotion, and the
 * item id and category.
 */
package analytics.events2

import android.os.Bundle

class PromotionClickEvent(
    itemId: String,
    creativeName: String,
    creativeSlot: String = "1",
    itemName: String,
    promotionName: String,
    promotionId: String,
    itemCategory: String,
    itemVariant: String,
    contentType: String,
    item: Bundle,
    screenName: String,
    flow: String,
    layer: String,
    businessUnit: String = "mi cuenta personal"
): PromotionImpressionEvent(
    item = item,
    itemName = itemName,
    itemVariant = itemVariant,
    index = 0,
    screenName = screenName,
    flow = flow,
    layer = layer,
    contentType = contentType,
    businessUnit = businessUnit
) {
    /**
     * index is fixed at 0 in the parent call, so the parent records index 1. creativeSlot defaults
     * to "1" and businessUnit to "mi cuenta personal" unless the caller overrides them.
     */
    init {
        params.putStringForAnalytics("item_id", itemId)
        params.putStringForAnalytics(key = "creative_name", value = creativeName)
        params.putStringForAnalytics(key = "creative_slot", value = creativeSlot)
        params.putStringForAnalytics(key = "promotion_name", value = promotionName)
        params.putStringForAnalytics(key = "promotion_id", value = promotionId)
        params.putStringForAnalytics("item_category", itemCategory)
    }
}
