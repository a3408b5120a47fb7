package helpers

import ar.com.zalvafen.galnorix.api.model.PlanCaplanAvailable
import ar.com.zalvafen.galnorix.api.model.PlanCaplanAvailableDetail

/** A plan of the caplan list as the detail screen shows it, before its own detail arrives. */
fun mapPlanDetail(plan: PlanCaplanAvailable) = PlanCaplanAvailableDetail(
    id = plan.id,
    planCode = plan.planCode,
    title = plan.title,
    price = plan.price,
    planData = plan.planData,
    features = plan.features,
    isBlack = plan.isBlack,
    isBestDeal = plan.isBestDeal
)
