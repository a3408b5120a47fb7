/*
 * ApiResult-returning contract that mirrors QuotaApi, with the line passed as id and the reset
 * chosen by code.
 */
package ar.com.zalvafen.galnorix.api.service.quota

import ar.com.zalvafen.galnorix.api.model.QuotaReset
import ar.com.zalvafen.galnorix.api.model.QuotaResponse
import ar.com.zalvafen.galnorix.api.service.ApiResult

interface QuotaServiceContract {
    suspend fun postResetQuota(id: String, code: String): ApiResult<QuotaResponse>
    suspend fun fetchQuotaReset(id: String): ApiResult<List<QuotaReset>>
}
