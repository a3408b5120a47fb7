/*
 * Extends the shared UI interaction event by forwarding the screen and element fields to
 * UiInteractionEvent and adding only a component parameter. The action defaults to "click".
 */
package analytics.events2

import app.analytics2.UiInteractionEvent

@Suppress("LongParameterList")
internal class ClickInteraction(
    screenName: String,
    layer: String?,
    element: String?,
    action: String = "click",
    section: String? = null,
    flow: String? = null,
    message: String? = null,
    component: String? = null,
) : UiInteractionEvent(
    screenName = screenName,
    layer = layer,
    element = element,
    action = action,
    section = section,
    flow = flow,
    message = message,
) {
    init {
        with(params) {
            // This runs after the UiInteractionEvent constructor has filled params, so component
            // is added alongside those fields.
            putStringForAnalytics("component", component)
        }
    }
}
