/*
 * Builds an app-error analytics event for the registry flow on top of DetailedAppErrorEvent. It
 * fills defaults for missing codes and messages, then adds a transformed context account id.
 */
package ar.com.zalvafen.login.analytics.events

import analytics5.AccountIdTransformer
import app.analytics2.DetailedAppErrorEvent

/**
 * errorCode defaults to 999, but an explicitly passed null reaches the base as the text "null"
 * through toString. A null httpCode becomes 999 instead.
 */
class AppErrorRegistryEvent(
    errorCode: Int? = 999,
    errorMessage: String,
    flow: String?,
    screenName: String?,
    httpCode: Int?,
    errorCodeMessage: String?,
    layer: String,
    errorType: String? = null,
    contextAccountId: String?
) : DetailedAppErrorEvent(
    errorCode = errorCode.toString(),
    errorMessage = errorMessage,
    null,
    flow = flow,
    httpCode = httpCode ?: 999,
    errorCodeMessage = errorCodeMessage ?: "error_server_message_is_null",
    errorType = errorType,
    screenName = screenName,
    layer = layer
) {

    /**
     * Runs after the base constructor, so the account id is appended only when present, and only
     * after it passes through AccountIdTransformer.
     */
    init {
        this.params.apply {
            if (contextAccountId != null) {
                this.putStringForAnalytics("context_account_id", AccountIdTransformer.transform(contextAccountId))
            }
        }
    }

}
