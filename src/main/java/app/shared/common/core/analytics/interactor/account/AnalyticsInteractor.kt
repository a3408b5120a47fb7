package app.shared.common.core.analytics.interactor.account

import analytics2.AnalyticsTracker

/**
 * Analytics of the alias and avatar screen, under its title: the screen shown and each tap.
 */
class AnalyticsInteractor(title: String, private val tracker: AnalyticsTracker = AnalyticsTracker(screenName = title)) {
    fun trackScreen() = tracker.trackScreen()

    fun trackEvent(element: String) = tracker.trackUIInteraction(element)
}
