package stickyalert

import analytics2.AnalyticsTracker
import app.api.response.StickyRepository
import app.viewmodel.BaseViewModel2

/**
 * The sticky alert detail screen: tracks its view under the alert's title and the taps on its
 * elements.
 */
class StickyAlertViewModel(
    private val repository: StickyRepository,
    private val tracker: AnalyticsTracker = AnalyticsTracker("sticky alert", "sticky alert")
) : BaseViewModel2(tracker) {

    @get:JvmName("getStickyScreenName")
    @set:JvmName("setStickyScreenName")
    var screenName: String
        get() = tracker.getScreenName()
        set(value) = tracker.setScreenName(value)

    fun trackStickyScreen() = tracker.trackScreen()

    fun trackUIInteraction(element: String) = tracker.trackUIInteraction(element)

    fun trackPrimaryClick() = tracker.trackCloseAction()
}
