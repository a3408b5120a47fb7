package app.recharge.tracking

import analytics2.AnalyticsTracker
import app.analytics4.InteractorData

/**
 * Tracker of the card recharge overlay shown after a first recharge.
 */
class CardRechargeOverlay(screenName: String) : AnalyticsTracker(screenName, "recarga con tarjeta", section = "overlay") {

    fun getTracker(): InteractorData = getAnalyticsParams()

    fun closeOverlay() {
        trackModalUiClick("cerrar")
    }
}
