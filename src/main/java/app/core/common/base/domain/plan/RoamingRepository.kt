package app.core.common.base.domain.plan

import app.core.common.base.data.result.toResult
import ar.com.zalvafen.galnorix.api.service.roaming.RoamingContract

/** The roaming status of a line in a market. */
class RoamingRepository(private val service: RoamingContract) {
    suspend fun getRoaming(id: String, market: String) = service.getRoaming(id, market).toResult()
}
