/*
 * Extends DetailedOperationSuccessEvent with a required value and an empty reason. When a context
 * account id is supplied, it adds a transformed version of it.
 */
package ar.com.zalvafen.login.analytics.events

import analytics5.AccountIdTransformer
import app.analytics2.DetailedOperationSuccessEvent

class OperationSuccessRegisterMobileEvent(
    screenName: String,
    operationName: String,
    operationType: String,
    operationCategory: String,
    value: Double,
    layer: String,
    flow: String? = null,
    contextAccountId: String? = null
) : DetailedOperationSuccessEvent(
    operationName = operationName,
    operationType = operationType,
    operationCategory = operationCategory,
    screenName = screenName,
    layer = layer,
    value = value,
    flow = flow,
    reason = ""
) {

    /**
     * Runs after the base constructor. contextAccountId is passed through AccountIdTransformer and
     * added only when not null, so events without it carry no context_account_id key.
     */
    init {
        this.params.apply {
            if (contextAccountId != null) {
                this.putStringForAnalytics("context_account_id", AccountIdTransformer.transform(contextAccountId))
            }
        }
    }
}
