/*
 * Wraps each AlsalorApi endpoint as a suspend method that returns ApiResponse2 instead of
 * throwing. Every method follows one pattern: it switches to Dispatchers.IO, calls the matching
 * endpoint with the line number and any extra argument, converts the returned body with
 * toApiResponse, and turns any caught Exception into a result through the inherited mapException.
 * All methods share one API instance, which is built on first use.
 */
package app.zalvoza

import ar.com.zalvafen.galnorix.api.model.Plan
import ar.com.zalvafen.galnorix.api.model.PlanChangeResponse
import ar.com.zalvafen.galnorix.api.model.PlanRequestChange
import ar.com.zalvafen.galnorix.api.model.AlsalorPlanResponse
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import ar.com.zalvafen.galnorix.view.model.BannerOneShotModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.mapper.toApiResponse
import network.ServiceFactory
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2

class ZalvoZaService : AlsalorService, ApiErrorMapper() {

    /**
     * Kotlin's default lazy mode is synchronized, so the first call from any IO thread builds the
     * API through ServiceFactory and concurrent callers reuse that single instance.
     */
    private val apiServiceLazy = lazy { createApiService() }
    private val apiService: AlsalorApi get() = apiServiceLazy.value

    companion object {
        private fun createApiService(): AlsalorApi =
            ServiceFactory.create(AlsalorApi::class.java)
    }

    /**
     * withContext(Dispatchers.IO) runs the network call off the caller's thread, so callers can
     * invoke this from the main thread.
     */
    override suspend fun getAlsalorStatus(lineNumber: String): ApiResponse2<AlsalorStatus> =
        withContext(Dispatchers.IO) {
            try {
                val body = apiService.getAlsalorStatus(lineNumber)
                body.toApiResponse()
            } catch (e: Exception) {
                mapException(e)
            }
        }

    override suspend fun getBannerOneShot(lineNumber: String): ApiResponse2<BannerOneShotModel> =
        withContext(Dispatchers.IO) {
            try {
                val body = apiService.getBannerOneShot(lineNumber)
                body.toApiResponse()
            } catch (e: Exception) {
                mapException(e)
            }
        }

    override suspend fun getPlan(lineNumber: String): ApiResponse2<Plan> =
        withContext(Dispatchers.IO) {
            try {
                val body = apiService.getPlan(lineNumber)
                body.toApiResponse()
            } catch (e: Exception) {
                mapException(e)
            }
        }

    override suspend fun getAlsalorPlans(lineNumber: String): ApiResponse2<AlsalorPlanResponse> =
        withContext(Dispatchers.IO) {
            try {
                val body = apiService.getAlsalorPlans(lineNumber)
                body.toApiResponse()
            } catch (e: Exception) {
                mapException(e)
            }
        }

    /**
     * Uses the same response type as getAlsalorStatus, so callers can handle the confirmed
     * status exactly like a fetched one.
     */
    override suspend fun confirmAlsalorStatus(
        lineNumber: String,
        confirmationCode: String
    ): ApiResponse2<AlsalorStatus> = withContext(Dispatchers.IO) {
        try {
            // The confirmation code is passed to the endpoint unchanged, with no checks made here.
            val body = apiService.confirmAlsalorStatus(lineNumber, confirmationCode)
            body.toApiResponse()
        } catch (e: Exception) {
            mapException(e)
        }
    }

    override suspend fun changePlan(
        lineNumber: String,
        planChange: PlanRequestChange
    ): ApiResponse2<PlanChangeResponse> =
        withContext(Dispatchers.IO) {
            try {
                // The planChange request is forwarded as given, so any validation must happen
                // before this call.
                val body = apiService.changePlan(lineNumber, planChange)
                body.toApiResponse()
            } catch (e: Exception) {
                mapException(e)
            }
        }

    /**
     * The result is typed ApiResponse2<Any>, so callers receive no typed payload from this
     * endpoint.
     */
    override suspend fun acceptOneShot(lineNumber: String): ApiResponse2<Any> =
        withContext(Dispatchers.IO) {
            try {
                val response = apiService.acceptOneShot(lineNumber)
                response.toApiResponse()
            } catch (e: Exception) {
                mapException(e)
            }
        }

    /**
     * Mirrors acceptOneShot, calling the reject endpoint instead.
     */
    override suspend fun rejectOneShot(lineNumber: String): ApiResponse2<Any> =
        withContext(Dispatchers.IO) {
            try {
                val response = apiService.rejectOneShot(lineNumber)
                response.toApiResponse()
            } catch (e: Exception) {
                mapException(e)
            }
        }
}
