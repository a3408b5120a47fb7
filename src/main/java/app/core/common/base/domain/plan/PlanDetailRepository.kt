/*
 * Fetches a line's plan detail by line number and turns the service's answer into a Result through
 * toResult.
 */
package app.core.common.base.domain.plan

import app.core.common.base.data.result.toResult
import ar.com.zalvafen.galnorix.api.service.plan.PlanRepository

/** The detail of a line's plan. */
class PlanDetailRepository(private val service: PlanRepository) {
    suspend fun getPlanDetailByLineNumber(lineNumber: String) = service.getPlanDetailByLineNumber(lineNumber).toResult()
}
