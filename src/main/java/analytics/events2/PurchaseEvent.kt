/*
 * Builds the purchase event from transaction, item, payment and placement fields, writing each
 * into params under its key in the order listed in init. A price can arrive as a Double price or
 * as a BigDecimal value, and both land on the same value key. A full item Bundle can also be
 * attached as items.
 */
package analytics.events2

import analytics5.AnalyticsEvent
import android.os.Bundle
import java.math.BigDecimal

class PurchaseEvent(transactionId: String?, itemCategory: String? = null, itemCategory2: String? = null, itemName: String? = null, itemVariant: String? = null, price: Double? = null, affiliation: String, currency: String?, screenName: String, flow: String, layer: String? = null, itemId: String? = null, paymentMethod: String? = null, value: BigDecimal? = null, item: Bundle? = null, bankEntity: String? = null, section: String? = null, operationName: String? = null, subFlow: String? = null) : AnalyticsEvent("purchase") {
    init {
        params.putStringForAnalytics("transaction_id", transactionId)
        params.putStringForAnalytics("item_category", itemCategory)
        params.putStringForAnalytics("item_category2", itemCategory2)
        params.putStringForAnalytics("item_variant", itemVariant)
        params.putStringForAnalytics("item_name", itemName)
        params.putStringForAnalytics("affiliation", affiliation)
        // price is the first source for value: for example, price 100.0 with value null leaves
        // 100.0 under value.
        if (price != null) {
            params.putDouble("value", price)
        }
        params.putStringForAnalytics("currency", currency)
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("layer", layer)
        params.putStringForAnalytics("business_unit", "mi cuenta personal")
        params.putStringForAnalytics("flow", flow)
        params.putStringForAnalytics("item_id", itemId)
        params.putStringForAnalytics("payment_method", paymentMethod)
        value?.toDouble()?.let { params.putDouble("value", it) }
        // Unlike in ItemSelectEvent, items is added only when an item is given.
        if (item != null) {
            params.putParcelableArrayList("items", arrayListOf(item))
        }
        // bankEntity is stored under the key banking_entity.
        params.putStringForAnalytics("banking_entity", bankEntity)
        params.putStringForAnalytics("section", section)
        params.putStringForAnalytics("operation_name", operationName)
        params.putStringForAnalytics("subflow", subFlow)
    }
}
