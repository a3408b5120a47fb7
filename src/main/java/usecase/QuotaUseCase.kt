/*
 * Resets a line's quota through the quota service.
 */
package usecase

import ar.com.zalvafen.galnorix.api.model.QuotaResponse
import ar.com.zalvafen.galnorix.api.service.quota.QuotaServiceContract
import mapper.QuotaMapper
import w9.State

/** Buys a quota reset for a line. */
class QuotaUseCase(
    private val service: QuotaServiceContract,
    private val mapper: QuotaMapper,
) {
    /**
     * The service's answer goes straight to QuotaMapper, and the State that QuotaMapper builds is
     * the result.
     */
    suspend fun purchase(lineNumber: String, quotaId: String): State<QuotaResponse> =
        mapper.map(service.postResetQuota(lineNumber, quotaId))
}
