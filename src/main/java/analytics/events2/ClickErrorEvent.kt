/*
 * Extends the UI interaction event with a fixed click action, forwarding the shared fields to the
 * parent and adding error_message on top.
 */
package analytics.events2

import app.analytics2.UiInteractionEvent

open class ClickErrorEvent(screenName: String, element: String, flow: String? = null, errorMessage: String?, section: String? = null) : UiInteractionEvent(screenName, element = element, action = "click", flow = flow, section = section) {

    init {
        params.putStringForAnalytics("error_message", errorMessage)
    }
}
