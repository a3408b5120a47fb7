/*
 * Sends a recharge payment-preference request to the backend on the IO dispatcher. It converts the
 * HTTP reply into an ApiResponse2 and turns any thrown exception into a result through the
 * inherited error mapping.
 */
package app.recharge5

import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import app.api.mapper.toApiResponse
import ar.com.zalvafen.galnorix.api.model.RechargePreferenceRequest
import ar.com.zalvafen.galnorix.api.model.RechargePreferenceResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory

/**
 * Implementación de [RechargePreferenceApi].
 *
 * Llama al backend vía Retrofit.
 */
class RechargePreferencesMpService :
    ApiErrorMapper(),
    RechargePreferenceApi {

    /**
     * Built on first use, then reused for the life of this service instance.
     */
    private val api: RechargeSosApi by lazy { createApi() }

    override suspend fun updateRechargePreference(
        request: RechargePreferenceRequest
    ): ApiResponse2<RechargePreferenceResponse> = withContext(Dispatchers.IO) {
        try {
            val response = api.postRechargePreference(request)
            response.toApiResponse()
        } catch (e: Exception) {
            // Network and parse failures end here, so the caller always receives an ApiResponse2
            // instead of an exception.
            mapException(e)
        }
    }

    companion object {
        private fun createApi(): RechargeSosApi =
            ServiceFactory.createService(RechargeSosApi::class.java)
    }
}
