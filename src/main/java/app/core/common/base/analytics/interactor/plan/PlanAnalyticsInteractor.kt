package app.core.common.base.analytics.interactor.plan

import analytics2.AnalyticsTracker

/** Analytics of the plan screen under its title: its view, its action and its dismissal. */
class PlanAnalyticsInteractor(title: String, private val tracker: AnalyticsTracker = AnalyticsTracker(screenName = title)) {
    fun trackPlanView() = tracker.trackScreen()

    fun trackPlanAction() = tracker.trackUIInteraction("ver detalle")

    fun trackPlanDismiss() = tracker.trackBackInteraction()
}
