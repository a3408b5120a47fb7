/*
 * Builds a registry screen-view on ScreenEvent, adding a transformed context account id when one
 * is supplied.
 */
package ar.com.zalvafen.login.analytics.events

import analytics5.AccountIdTransformer
import app.analytics2.ScreenEvent

/**
 * screenName defaults to null, and toString sends that to the base as the text "null".
 */
class ScreenViewRegistryEvent(
    screenName: String? = null,
    layer: String,
    flow: String? = null,
    message: String? = null,
    contextAccountId: String? = null
) :
    ScreenEvent(
        screenName = screenName.toString(),
        layer = layer,
        null,
        flow = flow,
        message = message
    ) {

    init {
        this.params.apply {
            if (contextAccountId != null) {
                this.putStringForAnalytics("context_account_id", AccountIdTransformer.transform(contextAccountId))
            }
        }
    }

}
