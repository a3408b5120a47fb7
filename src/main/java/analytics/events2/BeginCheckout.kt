/*
 * Builds the begin_checkout analytics event by writing the constructor's arguments into the
 * inherited params bundle in one init block. It adds a fixed checkout step and business unit. Only
 * item_variant is null-checked here. The other nullable values go straight to
 * putStringForAnalytics.
 */
package analytics.events2

import android.os.Bundle
import analytics5.AnalyticsEvent
import java.math.BigDecimal

internal class BeginCheckout(
    screenName: String,
    itemId: String? = null,
    itemName: String? = null,
    itemCategory: String? = null,
    itemCategory2: String? = null,
    itemVariant: String? = null,
    value: BigDecimal,
    flow: String,
    layer: String? = null,
    item: Bundle,
    section: String? = null,
    offeredPlan: String? = null,
    subflow: String? = null,
    currency: String?,
) : AnalyticsEvent("begin_checkout") {
    init {

        params.putStringForAnalytics("item_id", itemId)
        // The BigDecimal is stored as a double, so a value such as 19.99 becomes the nearest
        // double, not an exact decimal.
        params.putDouble("value", value.toDouble())
        // The single item Bundle is wrapped in a one-element ArrayList because
        // putParcelableArrayList takes an ArrayList.
        params.putParcelableArrayList("items", arrayListOf(item))
        params.putStringForAnalytics("currency", currency)
        params.putStringForAnalytics("layer", layer)
        params.putStringForAnalytics("flow", flow)
        params.putStringForAnalytics("section", section)
        // This event always reports step 1 of checkout, whatever the caller passes.
        params.putLong("checkout_step", 1L)
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("item_category", itemCategory)
        params.putStringForAnalytics("item_category2", itemCategory2)
        // item_variant is written only when it is non-null, so a null value leaves the key out.
        itemVariant?.let {
            params.putStringForAnalytics("item_variant", it)
        }
        params.putStringForAnalytics("item_name", itemName)
        params.putStringForAnalytics("business_unit", "mi cuenta personal")
        params.putStringForAnalytics("plan_ofrecido", offeredPlan)
        params.putStringForAnalytics("currency", currency)
        params.putStringForAnalytics("subflow", subflow)
    }
}
