/*
 * Serves both status lookups from the Galnorix policy API on the IO dispatcher. Each HTTP response
 * becomes an ApiResult, and any thrown exception becomes an error result through mapException.
 */
package app.privacy2

import kotlinx.coroutines.Dispatchers
import ar.com.zalvafen.galnorix.api.model.PolicyStatusResponse
import ar.com.zalvafen.galnorix.api.model.PrivacyPolicyStatus
import app.api.mapper.toApiResponse as toApiResult
import kotlinx.coroutines.withContext
import network.ServiceFactory
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2 as ApiResult

/**
 * Implementation of [PrivacyPolicyStatusApi] using the Galnorix API.
 */
class PrivacyPolicyStatusService : ApiErrorMapper(), PrivacyPolicyStatusApi {

    /**
     * The client is created when the first status call runs and is reused after that.
     */
    private val apiLazy = lazy { ServiceFactory.create(GalnorixPolicyApi::class.java) }
    private val api get() = apiLazy.value

    override suspend fun getPrivacyPolicyAndOfferStatus(): ApiResult<PolicyStatusResponse> = withContext(Dispatchers.IO) {
        try {
            // The section is left at its null default, which Retrofit drops from the query string.
            api.getPolicyStatus().toApiResult()
        } catch (e: Exception) {
            mapException(e)
        }
    }

    override suspend fun getPrivacyPolicyStatus(section: String?): ApiResult<PrivacyPolicyStatus> = withContext(Dispatchers.IO) {
        try {
            api.getPrivacyPolicyStatus(section).toApiResult()
        } catch (e: Exception) {
            mapException(e)
        }
    }
}
