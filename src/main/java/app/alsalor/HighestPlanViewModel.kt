package app.alsalor

import app.viewmodel.AnalyticsTracker

/** View model of the highest-plan screen: the line it is shown for and the screen's tracking. */
class HighestPlanViewModel(private val tracker: HighestPlanTracker) : AnalyticsTracker(tracker) {

    private var serviceId: String? = null

    fun setService(id: String) {
        serviceId = id
    }

    fun onShown() = trackScreen()

    fun selectPlan(element: String) = tracker.trackUIInteraction(element)

    /** The line whose plan the action shows; set by setService before the screen is built. */
    fun details(): String = serviceId.orEmpty()
}
