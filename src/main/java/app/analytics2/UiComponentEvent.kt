/*
 * Extends UiInteractionEvent with a required component. The superclass init runs first and
 * receives no component and no subflow, then this class's init writes component.
 */
package app.analytics2

class UiComponentEvent(
    screenName: String,
    layer: String? = null,
    element: String,
    action: String,
    section: String? = null,
    flow: String? = null,
    message: String? = null,
    component: String,
): UiInteractionEvent(
        screenName = screenName,
        layer = layer,
        element = element,
        action = action,
        section = section,
        flow = flow,
        message = message,
    ) {

    init {
        putStringForAnalytics(params, "component", component,)
    }
}
