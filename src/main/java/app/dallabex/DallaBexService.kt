package app.dallabex

import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.DallaBexBenefitDetail
import ar.com.zalvafen.galnorix.api.model.DallaBexGetCode
import app.api.mapper.toApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory

/**
 * Implementation of [DallaBexRepository] that calls the backend via Retrofit.
 *
 * Any exception thrown by the call or by the response conversion is mapped
 * to an error response.
 */
class DallaBexService : ApiErrorMapper(), DallaBexRepository {

    /**
     * Built on first use, so ServiceFactory is not touched until a call is made.
     */
    private val api: DallaBexApi by lazy { createApi() }

    private fun createApi(): DallaBexApi =
        ServiceFactory.create(DallaBexApi::class.java)

    override suspend fun getBenefit(benefitId: String): ApiResponse2<DallaBexGetCode> =
        withContext(Dispatchers.IO) {
            try {
                // Runs on the IO dispatcher; conversion happens inside the try, so a failure in
                // toApiResponse is mapped like a network failure.
                toApiResponse(api.getBenefit(benefitId))
            } catch (e: Exception) {
                // Catches Exception, so cancellation of the coroutine is also turned into an error
                // response rather than rethrown.
                mapException(e)
            }
        }

    override suspend fun getBenefitHistory(
        serviceId: String,
        benefitId: String,
    ): ApiResponse2<DallaBexBenefitDetail> =
        withContext(Dispatchers.IO) {
            try {
                // The service id comes first, matching the path order of the history endpoint.
                toApiResponse(api.getBenefitHistory(serviceId, benefitId))
            } catch (e: Exception) {
                mapException(e)
            }
        }

    override suspend fun generateDiscountCode(
        serviceId: String,
        benefitId: String,
    ): ApiResponse2<Any> =
        withContext(Dispatchers.IO) {
            try {
                // This is a POST with no body; both ids travel only in the path.
                toApiResponse(api.generateDiscountCode(serviceId, benefitId))
            } catch (e: Exception) {
                mapException(e)
            }
        }
}
