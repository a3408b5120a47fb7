/*
 * Fetches roaming data for one contract as an ApiResult. The Retrofit interface is built on first
 * use and the call runs on the IO dispatcher. Its response goes through toApiResult, and any
 * thrown Exception goes to the inherited handleException.
 */
package ar.com.zalvafen.galnorix.api.service.roaming

import ar.com.zalvafen.galnorix.api.model.Roaming
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.BaseService
import ar.com.zalvafen.galnorix.api.service.roaming.RoamingApi
import ar.com.zalvafen.galnorix.api.service.roaming.RoamingContract
import ar.com.zalvafen.galnorix.api.service.toApiResult as toResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RoamingService : BaseService(), RoamingContract {

    /**
     * Built once, on first access, so constructing the service creates no Retrofit client.
     */
    private val roamingApi: RoamingApi by lazy {
        RetrofitFactory.create(RoamingApi::class.java)
    }

    override suspend fun getRoaming(token: String, contractId: String): ApiResult<Roaming> =
        withContext(Dispatchers.IO) {
            try {
                roamingApi.getRoaming(token = token, contractId = contractId).toResult()
            } catch (ex: Exception) {
                handleException(ex)
            }
        }

}
