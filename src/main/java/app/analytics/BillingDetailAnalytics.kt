package app.analytics

import analytics2.AnalyticsTracker
import app.analytics2.ScreenEvent
import app.analytics2.UiInteractionEvent

/**
 * Analytics of the invoice detail screen. The section is the invoice subtitle (its due date) and
 * the invoice status is sent as the item status once per detail shown.
 */
class BillingDetailAnalytics(screenName: String) : AnalyticsTracker(screenName, flow = "facturas") {

    private var itemStatus: String? = null

    fun trackScreenOpened() {
        sendEvent(ScreenEvent(screenName = getScreenName(), section = getSection(), flow = getFlow(), message = getMessage()))
    }

    fun trackSectionView(section: String) {
        setSection(section)
        trackScreenOpened()
    }

    fun trackElementClick(element: String) {
        sendEvent(UiInteractionEvent(screenName = getScreenName(), element = element, action = "click", section = getSection(), flow = getFlow(), message = itemStatus))
    }

    /** Starts a new status report: the previous invoice's status is forgotten. */
    fun startItemNameReport() {
        itemStatus = null
    }

    fun trackItemNameStatus(status: String) {
        itemStatus = status.lowercase()
        setMessage(itemStatus)
    }
}
