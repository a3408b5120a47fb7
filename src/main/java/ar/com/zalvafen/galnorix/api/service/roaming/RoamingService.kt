package ar.com.zalvafen.galnorix.api.service.roaming

import ar.com.zalvafen.galnorix.api.model.Roaming
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import app.core.data.remote.service.api.ApiResult
import app.core.data.remote.service.api.BaseService
import app.core.data.remote.service.api.roaming.RoamingApi
import app.core.data.remote.service.api.roaming.RoamingContract
import app.core.data.remote.mapper.response.toResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each request runs on the IO dispatcher and is wrapped so that any exception is returned as a
 * result from handleException rather than thrown to the caller.
 */
class RoamingService : BaseService(), RoamingContract {

    /**
     * The client is built on first use, so creating the service never touches RetrofitFactory.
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
