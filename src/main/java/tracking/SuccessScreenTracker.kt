package tracking

import analytics2.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.PlanCaplanAvailableDetail

/** Tracks a plan-change success overlay under its title: its view, its buttons and the plan changed to. */
class SuccessScreenTracker(title: String) :
    AnalyticsTracker(screenName = title, flow = "caplan", operationName = "cambio de plan") {

    fun trackPlanChange(plan: PlanCaplanAvailableDetail) =
        trackOperationSuccess(amount = plan.price.planCharge.totalWithTaxAmount.value.toDouble(), itemId = plan.planCode)
}
