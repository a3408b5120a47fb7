/*
 * Fetches a line's quota-reset options and posts the chosen reset through the quota service. Each
 * service ApiResult is turned into the NetworkResult that the view models read.
 */
package app.shared.base.core.repository.quota

import app.shared.base.core.network.result.Empty
import app.shared.base.core.network.result.HttpError
import app.shared.base.core.network.result.NetworkException
import app.shared.base.core.network.result.NetworkResult
import app.shared.base.core.network.result.Success
import ar.com.zalvafen.galnorix.api.model.QuotaReset
import ar.com.zalvafen.galnorix.api.model.QuotaResponse
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import ar.com.zalvafen.galnorix.api.service.quota.QuotaService
import ar.com.zalvafen.galnorix.api.service.quota.QuotaServiceContract

/** A line's quota-reset options and the reset itself, through the quota service. */
class QuotaRepository(private val service: QuotaServiceContract = QuotaService()) {

    /**
     * Suspends until the service answers. The option list goes into Success unchanged, with no
     * server message set.
     */
    suspend fun getQuotaOptions(lineNumber: String): NetworkResult<List<QuotaReset>> =
        service.fetchQuotaReset(lineNumber).toResult()

    /**
     * quotaId names the option to reset. The service reply is mapped the same way as the options.
     */
    suspend fun postQuotaReset(lineNumber: String, quotaId: String): NetworkResult<QuotaResponse> =
        service.postResetQuota(lineNumber, quotaId).toResult()

    /**
     * Maps each service outcome to its own kind. A ServiceFailure keeps its exception, and an HTTP
     * error keeps its code and message unchanged.
     */
    private fun <T> ApiResult<T>.toResult(): NetworkResult<T> = when (this) {
        is ServiceSuccess -> Success(data)
        is ServiceEmpty -> Empty()
        is ServiceFailure -> NetworkException(exception)
        is ServiceHttpError -> HttpError(code, message)
    }
}
