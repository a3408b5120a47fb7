/*
 * Click event with action fixed to "click" that adds quantity as an Int only when it is non-null.
 */
package analytics.events2

import app.analytics2.UiInteractionEvent

class QuantityClickEvent(
    screenName: String,
    element: String?,
    section: String?,
    flow: String?,
    quantity: Int?
) : UiInteractionEvent(
    screenName = screenName,
    action = "click",
    element = element,
    section = section,
    flow = flow
) {
    init {
        quantity?.let { params.putInt("quantity", it) }
    }
}
