/*
 * Sends filter screen analytics through CommonsBaseAnalyticsInteractor, tagging each event with
 * the screen name given to the constructor. It covers a period pick, a month filter and a screen
 * view, and the period pick and the screen view use the detailed page layer.
 */
package app.recharge.tracking

import analytics.events2.DetailedPageFilterEvent
import analytics.interactors.CommonsBaseAnalyticsInteractor
import app.analytics2.ScreenEvent
import app.analytics2.UiInteractionEvent

class PeriodFilterAnalytics(private val screenName: String) : CommonsBaseAnalyticsInteractor() {

    fun trackPeriodSelected(action: String) {
        sendEvent(UiInteractionEvent(screenName, "detailed page", "seleccionar periodo", action))
    }

    fun trackMonthFilter(monthName: String) {
        sendEvent(DetailedPageFilterEvent(screenName, monthName, "filter"))
    }

    fun trackScreenView() {
        sendEvent(ScreenEvent(screenName, "detailed page"))
    }
}
