/*
 * Open base that builds a view_promotion event from one promotion item Bundle and its display
 * context. PromotionClickEvent extends it and adds promotion keys after this block runs.
 */
package analytics.events2

import android.os.Bundle
import analytics5.AnalyticsEvent

open class PromotionImpressionEvent(
    item: Bundle,
    itemName: String,
    itemVariant: String,
    index: Int = 0,
    screenName: String,
    flow: String,
    layer: String,
    contentType: String = "promotion",
    businessUnit: String = "mi cuenta personal"
) : AnalyticsEvent("view_promotion") {
    init {
        params.putParcelableArrayList("items", arrayListOf(item))
        params.putStringForAnalytics(key = "item_name", value = itemName)
        params.putStringForAnalytics(key = "item_variant", value = itemVariant)
        params.putStringForAnalytics(key = "content_type", value = contentType)
        // index is zero-based on input and stored one-based as a Long, so the default 0 is written
        // as 1.
        params.putLong("index", index + 1L)
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics(key = "flow", value = flow)
        params.putStringForAnalytics(key = "layer", value = layer)
        params.putStringForAnalytics(key = "business_unit", value = businessUnit)
    }
}
