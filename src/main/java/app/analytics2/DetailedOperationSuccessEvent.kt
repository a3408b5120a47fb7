/*
 * Extends the operation success event with a reason, which is added to its analytics params.
 */
package app.analytics2

open class DetailedOperationSuccessEvent(
    operationName: String,
    operationType: String,
    operationCategory: String,
    screenName: String,
    layer: String? = null,
    value: Double? = null,
    flow: String? = null,
    reason: String? = null
) : OperationSuccessEvent(
    operationName = operationName,
    operationType = operationType,
    operationCategory = operationCategory,
    screenName = screenName,
    layer = layer,
    value = value,
    flow = flow
) {

    /**
     * Runs after the superclass constructor, so params already holds the parent's values here.
     */
    init {
        params.apply { putStringForAnalytics(this, "reason", reason) }
    }
}
