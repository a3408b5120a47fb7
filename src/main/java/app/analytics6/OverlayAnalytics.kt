/*
 * Reports overlay expand and contract actions as UI interaction events. Both public methods pass
 * their component and a fixed action to one private sender, which reads the screen, flow and
 * message from data.
 */
package app.analytics6

import analytics.interactors.CommonsBaseAnalyticsInteractor
import app.analytics2.UiInteractionEvent
import app.analytics4.InteractorData

class OverlayAnalytics : CommonsBaseAnalyticsInteractor() {
    /**
     * Must be assigned before any track call, or reading it throws.
     */
    lateinit var data: InteractorData

    private fun sendOverlayEvent(component: String, action: String) {
        sendEvent(
            UiInteractionEvent(
                screenName = data.screenName,
                section = "overlay",
                component = component,
                action = action,
                layer = data.screenName,
                flow = data.flow,
                message = data.message, element = component,
            )
        )
    }

    fun trackContractOverlay(component: String) = sendOverlayEvent(component, "contract")

    fun trackExpandOverlay(component: String) = sendOverlayEvent(component, "expand")
}
