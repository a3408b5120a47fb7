/*
 * Builds a registry UI interaction on UiInteractionEvent and adds a transformed context account id
 * when one is supplied.
 */
package ar.com.zalvafen.login.analytics.events

import analytics5.AccountIdTransformer
import app.analytics2.UiInteractionEvent

/**
 * action and screenName default to null and are sent to the base through toString, so a missing
 * value becomes the text "null".
 */
class UiInteractionRegistryEvent(
   action: String? = null,
   element: String? = null,
   screenName: String? = null,
   message: String? = null,
   flow: String,
   layer: String,
   contextAccountId: String? = null
) : UiInteractionEvent(
    screenName = screenName.toString(),
    layer = layer,
    element = element,
    action = action.toString(),
    flow = flow,
    message = message
){
    init {
        this.params.apply {
            if (contextAccountId != null) {
                this.putStringForAnalytics("context_account_id", AccountIdTransformer.transform(contextAccountId))
            }
        }

    }

}
