/*
 * Exposes balance lookups for an account as suspend functions that return an ApiResult. Each one
 * runs on Dispatchers.IO and calls the matching endpoint on a single lazily created balanceApi
 * client. It converts the response with toApiResult and sends any thrown Exception to the
 * inherited handleError, so callers receive a result value.
 */
package ar.com.zalvafen.galnorix.api.service.balance

import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.BaseService
import ar.com.zalvafen.galnorix.api.service.balance.BalanceApi
import ar.com.zalvafen.galnorix.api.service.balance.BalanceServiceApi
import ar.com.zalvafen.galnorix.api.service.toApiResult
import ar.com.zalvafen.galnorix.api.model.BalanceApiModel
import ar.com.zalvafen.galnorix.api.model.BalanceAvailable
import ar.com.zalvafen.galnorix.api.model.HomeBalanceApiModel
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BalanceService: BaseService(), BalanceServiceApi {

    /**
     * RetrofitFactory creates this client on the first call to any method, and later calls reuse
     * it.
     */
    private val balanceApi by lazy {
        RetrofitFactory.create(BalanceApi::class.java)
    }

    override suspend fun getBalance(accountId: String, serviceId: String): ApiResult<BalanceApiModel> {
        return withContext(Dispatchers.IO) {
            try {
                balanceApi.getBalance(accountId, serviceId).toApiResult()
            } catch (e: Exception) {
                // This catch covers failures thrown by the request itself and by toApiResult.
                handleError(e)
            }
        }
    }

    /**
     * Unlike the other two lookups, this one needs only the account id and no serviceId.
     */
    override suspend fun getBalanceDetail(accountId: String): ApiResult<BalanceAvailable> {
        return withContext(Dispatchers.IO) {
            try {
                balanceApi.getBalanceDetail(accountId).toApiResult()
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    /**
     * This takes the same account and service ids as getBalance but returns the
     * HomeBalanceApiModel shape.
     */
    override suspend fun getHomeBalance(accountId: String, serviceId: String): ApiResult<HomeBalanceApiModel> {
        return withContext(Dispatchers.IO) {
            try {
                balanceApi.getHomeBalance(accountId, serviceId).toApiResult()
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }
}
