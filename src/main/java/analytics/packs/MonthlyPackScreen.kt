/*
 * Sends analytics for the active monthly pack screen: a screen view, impressions of warning and
 * generic messages, and a click on a recharge warning. Each method builds one event from the
 * caller's text plus the inherited screen name, section and flow, then hands it to sendEvent.
 * Nothing is stored between calls.
 */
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
        sendEvent(ScreenEvent(screenName, null, appSection, flow))
    }

    fun sendWarningEvent(message: String) {
        sendEvent(
            VoiceMessageGenericImpression(
                type = "warning_box",
                message = message,
                flow = flow,
                screenName = screenName,
                section = appSection
            )
        )
    }

    fun sendRechargeWarningEvent(message: String, element: String) {
        // Unlike the impressions sent by this class, the click event goes out with a null flow.
        sendEvent(VoiceMessageInteractionEvent(message = message, action = "click", element = element, flow = null, section = appSection, screenName = screenName))
    }

    fun sendGenericEvent(message: String) {
        sendEvent(
            VoiceMessageGenericImpression(
                type = "generic",
                message = message,
                flow = flow,
                screenName = screenName,
                section = appSection
            )
        )
    }

}
