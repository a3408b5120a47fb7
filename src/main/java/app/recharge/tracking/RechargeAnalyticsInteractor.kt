/*
 * Tracks banner impressions and clicks for card recharge on one screen, and each event carries the
 * constructor's screen name. Banner events use the content section. trackRechargeClick and
 * trackSosClick both call trackDetailedClick and differ only in the section they pass.
 */
package app.recharge.tracking

import analytics.events2.VoiceMessageImpressionEvent3
import analytics.events2.VoiceMessageInteractionEvent
import analytics2.AnalyticsTracker
import app.analytics2.UiInteractionEvent
import app.analytics4.AnalyticsUtils

class RechargeAnalyticsInteractor(screenName: String) :
    AnalyticsTracker(screenName, "recarga con tarjeta") {

    private val screen = screenName

    fun trackElementClick(element: String, message: String) {
        sendEvent(
            VoiceMessageInteractionEvent(
                message = message,
                action = "click",
                element = element,
                flow = "recarga con tarjeta",
                section = "content",
                screenName = screen
            )
        )
    }

    /**
     * Because this is a suspend function, it must run in a coroutine. A null actionButton is
     * passed on as an empty string, while a null message is passed on unchanged.
     */
    suspend fun trackBannerShowed(message: String?, actionButton: String?) {
        val bannerMessage = AnalyticsUtils.getBannerMessageString(message, actionButton.orEmpty())
        sendEvent(
            VoiceMessageImpressionEvent3(
                screen,
                bannerMessage,
                flow = "recarga con tarjeta",
                section = "content",
            )
        )
    }

    fun trackRechargeClick(element: String) {
        return trackDetailedClick(element, "recarga con tarjeta")
    }

    fun trackSosClick(element: String) {
        return trackDetailedClick(element, "sos")
    }

    /**
     * Sends a click on the detailed page layer with the given section, so callers can use sections
     * beyond the two wrappers.
     */
    fun trackDetailedClick(element: String, section: String) {
        sendEvent(
            UiInteractionEvent(
                screenName = screen,
                layer = "detailed page",
                element = element,
                action = "click",
                section = section
            )
        )
    }
}
