package app.core.common.base.analytics.interactor.plan

import analytics2.AnalyticsTracker

/** Analytics of the plan terms screen under its title: its view and its action. */
class PlanTermsAnalyticsInteractor(title: String, private val tracker: AnalyticsTracker = AnalyticsTracker(screenName = title)) {
    fun trackTermsScreen() = tracker.trackScreen()

    fun trackTermsAction() = tracker.trackUIInteraction("aceptar")
}
