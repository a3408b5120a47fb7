/*
 * Click event that keeps every UiInteractionEvent parameter and adds cardAmount under the quantity
 * key as a String, where QuantityClickEvent stores an Int.
 */
package analytics.events2

import app.analytics2.UiInteractionEvent

/**
 * Evento de clic que registra [cardAmount] como quantity.
 *
 */
class CardAmountClickEvent(
    screenName: String,
    layer: String,
    element: String,
    action: String,
    flow: String,
    cardAmount: String,
    section: String?
) : UiInteractionEvent(
    screenName = screenName,
    layer = layer,
    element = element,
    action = action,
    section = section,
    flow = flow
) {
    init {
        params.putStringForAnalytics("quantity", cardAmount)
    }
}
