package analytics.packs

import analytics.events2.VoiceMessageGenericImpression
import analytics.events2.VoiceMessageInteractionEvent
import analytics2.AnalyticsTracker
import app.analytics2.ScreenEvent

class MonthlyPackScreen(screenName: String) : AnalyticsTracker(screenName, "compra de pack", "pack mensual activo") {

    fun getFeedbackScreen(): String {
        return "feedback pack mensual"
    }

    fun sendPurchaseEvent() {
        // A screen event with a null second argument, sent under this tracker's section and flow.
        sendEvent(ScreenEvent(screenName, null, appSection, flow))
    }

    fun sendWarningEvent(message: String) {
        sendEvent(
            VoiceMessageGenericImpression(
                appElement = "warning_box",
                message = message,
                flow = flow,
                screenName = screenName,
                section = appSection
            )
        )
    }

    fun sendRechargeWarningEvent(message: String, element: String) {
        // The operation name is fixed to "recarga con tarjeta" whatever screen this runs on, and
        // the element argument names the clicked target inside the warning box.
        sendEvent(VoiceMessageInteractionEvent("warning_box", message, null, "click", element, "recarga con tarjeta", null, screenName, appSection))
    }

    /**
     * Same impression as the warning event but tagged "generic", so the two can be told apart in
     * reports.
     */
    fun sendGenericEvent(message: String) {
        sendEvent(
            VoiceMessageGenericImpression(
                appElement = "generic",
                message = message,
                flow = flow,
                screenName = screenName,
                section = appSection
            )
        )
    }

}
