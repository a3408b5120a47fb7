/*
 * Reports a filter action on the detailed page as a UI interaction with a fixed layer, no element
 * and an added filter key.
 */
package analytics.events2

import app.analytics2.UiInteractionEvent

class DetailedPageFilterEvent(screenName: String, filter: String, action: String) : UiInteractionEvent(screenName = screenName, layer = "detailed page", element = null, action = action) {

    init {
        params.putStringForAnalytics("filter", filter)
    }
}
