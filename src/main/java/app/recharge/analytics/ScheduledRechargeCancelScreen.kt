/*
 * Tracks the scheduled recharge cancel screen; some calls send events at once, others only change
 * tracker state.
 */
package app.recharge.analytics

import analytics2.AnalyticsTracker
import app.analytics2.ScreenEvent
import app.analytics2.UiInteractionEvent

class ScheduledRechargeCancelScreen(screenName: String) : AnalyticsTracker(screenName, "recarga programada") {

    /**
     * Only changes the tracker's section; no event is sent here.
     */
    fun trackCancel() {
        setSection("se cancelo tu recarga programada")
    }

    override fun trackBackClick() {
        val event = UiInteractionEvent(
            screenName = screenName,
            element = "volver",
            action = "click",
            flow = flow
        )
        sendEvent(event)
    }

    fun trackMessage(message: String) {
        sendEvent(ScreenEvent(screenName = screenName, flow = flow, message = message))
    }

    /**
     * Stores the operation id for the pack or plain recharge choice without sending anything.
     */
    fun trackPackToggle(isPack: Boolean) {
        operationId = if (isPack) "pack mensual" else "recarga"
    }
}
