package app.core.common.base.domain.plan

import app.core.common.base.data.result.toResult
import ar.com.zalvafen.galnorix.api.service.plan.PlanRepository

/** The international long-distance (LDI) rates of a line. */
class LdiRepository(private val service: PlanRepository) {
    suspend fun loadLdi(id: String) = service.getLdi(id).toResult()
}
