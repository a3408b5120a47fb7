/*
 * Sends view_item for a product with content_type "product" and a fixed business unit, writing
 * value only when a price is given.
 */
package analytics.events2

import android.os.Bundle
import analytics5.AnalyticsEvent

internal class ViewProductItem(
    price: Double? = null,
    screenName: String,
    flow: String,
    items: List<Bundle>,
    section: String? = null,
    offeredPlan: String? = null,
    currency: String?,
) : AnalyticsEvent("view_item") {
    init {
        params.putStringForAnalytics("content_type", "product")
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("flow", flow)
        // A null price, which is the default, leaves value out of the bundle.
        price?.let {
            params.putDouble("value", it)
        }
        params.putStringForAnalytics("business_unit", "mi cuenta personal")
        params.putStringForAnalytics("section", section)
        params.putStringForAnalytics("plan_ofrecido", offeredPlan)
        params.putParcelableArrayList("items", ArrayList(items))
        params.putStringForAnalytics("currency", currency)
    }
}
