/*
 * Tracks element clicks and error codes for one card recharge screen. It keeps the last error
 * message as state, which setErrorMessage fills and both tracking methods read, so setErrorMessage
 * has to run before them for the message to be included.
 */
package app.recharge.tracking

import analytics.events2.ClickErrorEvent
import app.analytics2.DetailedAppErrorEvent

class CardRechargeElementAnalytics(screenName: String) :
    CardRechargeBaseAnalytics(screenName) {
    private var errorMessage: String? = null
    private val screen = screenName

    override fun trackAction(element: String) {
        sendEvent(
            ClickErrorEvent(
                screen,
                element,
                "recarga con tarjeta",
                errorMessage
            )
        )
    }

    fun setErrorMessage(errorMessage: String) {
        this.errorMessage = errorMessage
    }

    fun trackErrorCode(errorCode: Int) {
        sendEvent(
            DetailedAppErrorEvent(
                errorCode = errorCode.toString(),
                errorMessage = errorMessage ?: "",
                flow = "recarga con tarjeta",
                screenName = screen,
                httpCode = 999,
                errorCodeMessage = "",
                section = "overlay",
                errorType = "system"
            )
        )
    }
}
