package app.recharge.analytics

import analytics2.AnalyticsTracker
import app.analytics2.UiInteractionEvent

class ScheduledRechargeCancelScreen(screenName: String) : AnalyticsTracker(screenName, "recarga programada") {

    /**
     * Only changes the section; no event is sent until a later tracking call uses it.
     */
    fun trackCancel() {
        section = "se cancelo tu recarga programada"
    }

    fun trackBackClick() {
        val pririmexData = analyticsParams.pririmexData
        val event = UiInteractionEvent(
            screen = screenName,
            interaction = "click",
            component = "volver",
            flow = flow,
            extra = pririmexData
        )
        sendEvent(event)
    }

    /**
     * Changes the operation ID for every event sent afterwards from this instance.
     */
    fun trackPackToggle(isPack: Boolean) {
        operationId = if (isPack) "pack mensual" else "recarga"
    }
}
