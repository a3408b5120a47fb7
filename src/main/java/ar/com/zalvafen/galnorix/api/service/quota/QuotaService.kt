/*
 * Wraps two quota endpoints as suspend calls: each switches to the IO dispatcher, calls the
 * matching Retrofit method, converts the reply with toApiResult (imported as resolve) and maps any
 * thrown Exception to an ApiResult through inherited handleError.
 */
package ar.com.zalvafen.galnorix.api.service.quota

import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.BaseService
import ar.com.zalvafen.galnorix.api.service.quota.QuotaApi
import ar.com.zalvafen.galnorix.api.service.quota.QuotaServiceContract
import ar.com.zalvafen.galnorix.api.service.toApiResult as resolve
import ar.com.zalvafen.galnorix.api.model.QuotaReset
import ar.com.zalvafen.galnorix.api.model.QuotaResponse
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QuotaService : BaseService(), QuotaServiceContract {

    /**
     * Created on first use and shared by both methods; default lazy is synchronized, so concurrent
     * first calls still build one instance.
     */
    private val api by lazy { RetrofitFactory.create(QuotaApi::class.java) }

    override suspend fun postResetQuota(
        id: String,
        code: String
    ): ApiResult<QuotaResponse> = withContext(Dispatchers.IO) {
        try {
            api.postResetQuota(id, code).resolve()
        } catch (e: Exception) {
            handleError<QuotaResponse>(e)
        }
    }

    override suspend fun fetchQuotaReset(id: String): ApiResult<List<QuotaReset>> = withContext(Dispatchers.IO) {
        try {
            api.fetchQuotaReset(id).resolve()
        } catch (e: Exception) {
            handleError<List<QuotaReset>>(e)
        }
    }
}
