/*
 * Screen event that adds an Int quantity parameter only when quantity is non-null.
 */
package analytics.events2

import app.analytics2.ScreenEvent

class QuantityEvent(
    screenName: String,
    section: String?,
    flow: String?,
    quantity: Int?
) : ScreenEvent(screenName = screenName, section = section, flow = flow) {
    init {
        quantity?.let { params.putInt("quantity", it) }
    }
}
