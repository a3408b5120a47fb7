/*
 * Suspending lookup of a contract's roaming data by token, wrapped in ApiResult.
 */
package ar.com.zalvafen.galnorix.api.service.roaming

import ar.com.zalvafen.galnorix.api.model.Roaming
import ar.com.zalvafen.galnorix.api.service.ApiResult

interface RoamingContract {
    suspend fun getRoaming(token: String, contractId: String): ApiResult<Roaming>
}
