package viewmodel

import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.model.PlanCaplanAvailableDetail
import tracking.SuccessScreenTracker

/** View model of the plan-change success screen; it reports the screen's events through the tracker. */
class UpsellingCaplanSuccessViewModel(private val tracker: SuccessScreenTracker) : ViewModel() {

    fun trackScreenView() = tracker.trackScreen()

    fun trackBackClick() = tracker.trackBackClick()

    fun trackButtonClick(label: String) = tracker.trackUIInteraction(label)

    fun trackPlanChange(plan: PlanCaplanAvailableDetail) = tracker.trackPlanChange(plan)
}
