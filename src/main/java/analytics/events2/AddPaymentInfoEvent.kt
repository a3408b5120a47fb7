/*
 * Builds an add_payment_info event. The init block copies the constructor arguments into the
 * inherited params under fixed keys. The BigDecimal value is stored as a Double, the single item
 * bundle is wrapped in a one-element list, and business_unit is always set to a fixed value.
 */
package analytics.events2

import android.os.Bundle
import java.math.BigDecimal
import analytics5.AnalyticsEvent

class AddPaymentInfoEvent(
    screenName: String,
    value: BigDecimal,
    flow: String,
    currency: String?,
    layer: String? = null,
    item: Bundle? = null,
    section: String? = null,
    paymentMethod: String? = null,
    subFlow: String? = null
) : AnalyticsEvent(eventName = "add_payment_info") {

    init {
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("currency", currency)
        params.putDouble("value", value.toDouble())
        // item, layer, section and subFlow are written only when non-null. currency and
        // paymentMethod are passed to putStringForAnalytics even when null.
        item?.let { this.params.putParcelableArrayList("items", arrayListOf(it)) }
        this.params.putStringForAnalytics("flow", flow)
        layer?.let { this.params.putStringForAnalytics("layer", it) }
        this.params.putStringForAnalytics("business_unit", "mi cuenta personal")
        section?.let { this.params.putStringForAnalytics("section", it) }
        this.params.putStringForAnalytics("payment_method", paymentMethod)
        subFlow?.let { this.params.putStringForAnalytics("subflow", it) }
    }
}
