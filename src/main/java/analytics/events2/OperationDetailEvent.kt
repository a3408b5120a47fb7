/*
 * Specialises OperationAnalyticsEvent with a required operation variant and item category, plus an
 * extra section key.
 */
package analytics.events2

class OperationDetailEvent(
    operationName : String,
    operationType : String,
    operationCategory : String,
    operationVariant : String,
    screenName : String,
    layer : String? = null,
    value : Double,
    currency : String?,
    itemCategory : String,
    itemCategory2 : String? = null,
    itemId : String? = null,
    itemName : String,
    itemVariant : String? = null,
    flow : String? = null,
    transactionId : String? = null,
    section : String? = null
) : OperationAnalyticsEvent(
    operationName = operationName,
    operationType = operationType,
    operationCategory = operationCategory,
    operationVariant = operationVariant,
    screenName = screenName,
    layer = layer,
    value = value,
    currency = currency,
    itemCategory = itemCategory,
    itemId = itemId,
    itemName = itemName,
    transactionId = transactionId,
    itemVariant = itemVariant,
    flow = flow
) {
    /**
     * itemCategory2 is not forwarded to the parent, so the parent's init writes item_category2
     * from its null default. This block runs afterwards and writes the caller's value under the
     * same key. It also writes section, which the parent takes no argument for.
     */
    init {
        params.putStringForAnalytics("item_category2", itemCategory2)
        params.putStringForAnalytics("section", section)
    }
}
