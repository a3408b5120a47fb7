package app.core.common.base.domain.plan

import app.core.common.base.data.result.toResult
import ar.com.zalvafen.galnorix.api.service.plan.PlanRepository as PlanService

/** The plan of a line, as its summary. */
class PlanRepository(private val service: PlanService) {
    suspend fun getPlanByLineNumber(lineNumber: String) = service.getPlanSummaryByLineNumber(lineNumber).toResult()
}
