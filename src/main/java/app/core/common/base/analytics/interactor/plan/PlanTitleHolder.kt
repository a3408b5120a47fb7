package app.core.common.base.analytics.interactor.plan

import analytics2.AnalyticsTracker

/** Analytics of the plan detail screen, under its title: its primary and secondary actions. */
class PlanTitleHolder(title: String, private val tracker: AnalyticsTracker = AnalyticsTracker(screenName = title)) {
    fun trackPrimaryAction() = tracker.trackUIInteraction("principal")

    fun trackSecondaryAction() = tracker.trackUIInteraction("secundaria")
}
