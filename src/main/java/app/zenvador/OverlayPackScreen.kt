/*
 * Tracks overlay clicks for one screen, with the flow label picked from a FlowType name given by
 * the caller.
 */
package app.zenvador

import analytics2.AnalyticsTracker
import app.analytics2.UiInteractionEvent

class OverlayPackScreen(private val initialScreenName: String) : AnalyticsTracker(initialScreenName) {

    fun selectFlow(flow: String) {
        // valueOf throws IllegalArgumentException for any string that isn't exactly a FlowType
        // constant name, such as "FLOW_BUY_PACK".
        val type = FlowType.valueOf(flow)
        this.flow = when (type) {
            FlowType.FLOW_BUY_PACK -> "compra de pack"
            FlowType.FLOW_LIVE_RECHARGED -> "vivi recargado"
        }
    }

    fun trackOverlayClick(element: String) {
        sendEvent(
            UiInteractionEvent(
                screenName = initialScreenName,
                section = "overlay",
                element = element,
                action = "click",
                flow = flow,
            )
        )
    }

    companion object {
        enum class FlowType { FLOW_BUY_PACK, FLOW_LIVE_RECHARGED }
    }
}
