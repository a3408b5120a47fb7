/*
 * Builds an open ui_interaction analytics event and writes nine keys into params in its init
 * block. Superclass init blocks run before subclass ones, so subclasses such as UiComponentEvent
 * can write a key again after these.
 */
package app.analytics2

import analytics5.AnalyticsEvent

open class UiInteractionEvent(
    screenName: String,
    layer: String? = null,
    element: String?,
    action: String,
    section: String? = null,
    flow: String? = null,
    message: String? = null,
    subFlow: String? = null,
    component: String? = null,
) : AnalyticsEvent(eventName = UI_INTERACTION) {

    init {
        putStringForAnalytics(params, "screen_name", screenName,)
        putStringForAnalytics(params, "section", section,)
        putStringForAnalytics(params, "layer", layer,)
        putStringForAnalytics(params, "element", element,)
        putStringForAnalytics(params, "action", action,)
        putStringForAnalytics(params, "flow", flow,)
        putStringForAnalytics(params, "message", message,)
        putStringForAnalytics(params, "subflow", subFlow,)
        putStringForAnalytics(params, "component", component,)
    }

    /**
     * Holds the event name that is passed to the AnalyticsEvent constructor.
     */
    private companion object {
        private const val UI_INTERACTION = "ui_interaction"
    }
}
