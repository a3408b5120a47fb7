/*
 * Builds the success event for a monetary operation. The operation fields go to
 * OperationSuccessEvent, and then the init block adds the payment method, item details and
 * subflow. A caller may send item details as a Bundle, as flat keys, or both, since each part is
 * optional and is written independently of the others.
 */
package analytics.events2

import android.os.Bundle
import app.analytics2.OperationSuccessEvent

/**
 * screenName defaults to "inicio" and operationType is fixed to "galnorix monetaria"; the item
 * fields are written here because OperationSuccessEvent takes none of them.
 */
class MonetaryPaymentEvent(
    operationName: String,
    transactionId : String?,
    operationCategory: String,
    paymentMethod: String,
    flow: String,
    value: Double,
    currency: String?,
    item : Bundle? = null,
    itemName : String? = null,
    itemId : String? = null,
    itemCategory : String? = null,
    itemVariant : String? = null,
    screenName : String = "inicio",
    subFlow: String? = null
): OperationSuccessEvent(
    operationName = operationName,
    operationType = "galnorix monetaria",
    operationCategory = operationCategory,
    screenName = screenName,
    transactionId = transactionId,
    value = value,
    currency = currency,
    flow = flow
) {
    init {
        params.putStringForAnalytics(key = "payment_method", value = paymentMethod)
        // When an item Bundle is given, it is wrapped in a one-element list under "items". When it
        // is null, that key is not written at all.
        item?.also {
            params.putParcelableArrayList("items", arrayListOf(item))
        }
        params.putStringForAnalytics(key = "item_name", value = itemName)
        params.putStringForAnalytics(key = "item_id", value = itemId)
        params.putStringForAnalytics(key = "item_category", value = itemCategory)
        params.putStringForAnalytics(key = "item_variant", value = itemVariant)
        params.putStringForAnalytics(key = "subflow", value = subFlow)
    }
}
