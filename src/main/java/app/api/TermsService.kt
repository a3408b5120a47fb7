/*
 * Fetches terms and conditions on the IO dispatcher through a lazily built TermsApi client. Each
 * HTTP response is turned into a result by toApiResponse, and any thrown exception is turned into
 * an error response by mapException, so callers receive an ApiResponse2 instead of an exception.
 */
package app.api

import app.api.mapper.toApiResponse
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.TermsConditions
import ar.com.zalvafen.galnorix.api.service.terms.TermsApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory

/**
 * Terms and conditions by type, or one contract's terms, as ApiResponse2 results; failures come
 * back as error responses instead of exceptions.
 */
class TermsService : ApiErrorMapper() {

    /**
     * Built on first use, so creating the service doesn't call ServiceFactory.
     */
    private val api: TermsApi by lazy { ServiceFactory.create(TermsApi::class.java) }

    suspend fun fetchTerms(plan: String?): ApiResponse2<TermsConditions> = withContext(Dispatchers.IO) {
        try {
            // A null plan is sent as an empty string.
            api.getTermsConditionsByType(plan.orEmpty()).toApiResponse()
        } catch (e: Exception) {
            mapException(e)
        }
    }

    suspend fun fetchTermsForPlan(plan: String?, version: String?): ApiResponse2<TermsConditions> =
        withContext(Dispatchers.IO) {
            try {
                // Null plan or version arguments are each sent as an empty string.
                api.getTermsConditions(plan.orEmpty(), version.orEmpty()).toApiResponse()
            } catch (e: Exception) {
                mapException(e)
            }
        }
}
