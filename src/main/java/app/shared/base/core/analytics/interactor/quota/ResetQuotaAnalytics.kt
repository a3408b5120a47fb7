/*
 * Sends the reset-quota screen's analytics through the inherited sendEvent, and tags every event
 * with the same screen and flow name.
 */
package app.shared.base.core.analytics.interactor.quota

import analytics.interactors.CommonsBaseAnalyticsInteractor
import app.analytics2.AppErrorEvent
import app.analytics2.ScreenEvent
import app.analytics2.UiInteractionEvent

/** The reset-quota screen's events, sent under its own screen name. */
class ResetQuotaAnalytics : CommonsBaseAnalyticsInteractor(), ResetQuotaAnalyticsInteractor {

    override fun trackScreenView() = sendEvent(ScreenEvent(SCREEN, flow = FLOW))

    override fun trackButtonClick(buttonContent: String) =
        sendEvent(UiInteractionEvent(SCREEN, element = "boton", action = buttonContent, flow = FLOW))

    override fun trackPackSelected(packName: String) =
        sendEvent(UiInteractionEvent(SCREEN, element = "pack", action = packName, flow = FLOW))

    /**
     * The numeric code goes out twice, as the error code string and as httpCode. The HTTP message
     * goes in errorCodeMessage.
     */
    override fun trackError(errorCode: Int, httpErrorMessage: String, message: String) =
        sendEvent(AppErrorEvent(errorCode.toString(), message, flow = FLOW, screenName = SCREEN, httpCode = errorCode, errorCodeMessage = httpErrorMessage))

    /**
     * Logs closing the screen as an interaction whose element and action are both "cerrar".
     */
    override fun trackScreenClosed() =
        sendEvent(UiInteractionEvent(SCREEN, element = "cerrar", action = "cerrar", flow = FLOW))

    private companion object {
        // SCREEN and FLOW hold the same text, so each event carries matching screen and flow
        // fields.
        const val SCREEN = "reseteo de cuota"
        const val FLOW = "reseteo de cuota"
    }
}
