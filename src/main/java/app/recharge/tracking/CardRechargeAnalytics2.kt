package app.recharge.tracking

import analytics.events2.CardAmountClickEvent
import analytics2.AnalyticsTracker

/**
 * Tracker of the card recharge payment step; the amount picked in the overlay travels as quantity.
 */
class CardRechargeAnalytics2(screenName: String) :
    AnalyticsTracker(screenName, "recarga con tarjeta") {

    fun trackOverlayClick(element: String, cardAmount: String) {
        sendEvent(
            CardAmountClickEvent(
                screenName = getScreenName(),
                layer = "overlay",
                element = element,
                action = "click",
                flow = getFlow(),
                cardAmount = cardAmount,
                section = getSection()
            )
        )
    }
}
