/*
 * Open base for operation success events that also carry product item details. Operation-level
 * fields go to OperationSuccessEvent. The init block then runs after that constructor and adds the
 * item fields, an optional items list, the offered plan, the payment method and the subflow.
 * operationType defaults to "galnorix monetaria". OperationDetailEvent extends this class and
 * writes its own keys after this block has run.
 */
package analytics.events2

import android.os.Bundle
import app.analytics2.OperationSuccessEvent

open class OperationAnalyticsEvent(
    operationName : String,
    operationType : String = "galnorix monetaria",
    operationCategory : String,
    operationVariant : String? = null,
    screenName: String,
    layer: String? = null,
    value: Double,
    currency: String?,
    itemCategory: String? = null,
    itemCategory2: String? = null,
    itemId: String? = null,
    itemName: String,
    transactionId: String? = null,
    itemVariant: String? = null,
    flow : String? = null,
    tecoOrder: String?= null,
    item: Bundle?= null,
    offeredPlan: String? = null,
    paymentMethod: String? = null,
    subFlow: String? = null
) : OperationSuccessEvent(
    operationName = operationName,
    operationType = operationType,
    operationCategory = operationCategory,
    operationVariant = operationVariant,
    screenName = screenName,
    layer = layer,
    value = value,
    currency = currency,
    flow = flow,
    transactionId = transactionId
) {
    init {
        params.putStringForAnalytics("item_category", itemCategory)
        params.putStringForAnalytics(key = "item_id", itemId)
        params.putStringForAnalytics(key = "item_name", value = itemName)
        params.putStringForAnalytics(key = "item_category2", value = itemCategory2)
        params.putStringForAnalytics(key = "teco_order", value = tecoOrder)
        params.putStringForAnalytics(key = "item_variant", value = itemVariant)
        // Only a non-null item is written, as a one-element list under "items". With no item, the
        // key is absent.
        item?.also {
            params.putParcelableArrayList("items", arrayListOf(item))
        }
        params.putStringForAnalytics(key = "plan_ofrecido", value = offeredPlan)
        params.putStringForAnalytics(key = "payment_method", value = paymentMethod)
        params.putStringForAnalytics(key = "subflow", value = subFlow)
    }
}
