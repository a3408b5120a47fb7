package app.core.shared.base.model.extras

import app.core.shared.base.data.result.Result
import ar.com.zalvafen.galnorix.api.model.PlanAvailableDetail

/** What the plan-change detail screen asks of the data layer: the detail of a destination plan. */
interface PlanModel {
    suspend fun fetchPlanAvailableDetail(lineNumber: String, destinationPlan: String): Result<PlanAvailableDetail>
}
