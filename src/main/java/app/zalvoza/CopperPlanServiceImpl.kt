/*
 * Implements CopperPlanService on top of the landline endpoints. Each call runs on the IO
 * dispatcher and converts the Retrofit response with toApiResponse. Any Exception thrown by the
 * call or by the conversion goes to the inherited mapException, so callers get an ApiResponse2
 * back rather than a thrown exception.
 */
package app.zalvoza

import app.api.mapper.toApiResponse
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.CopperProducts
import ar.com.zalvafen.galnorix.api.model.ServicesSummary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory

class CopperPlanServiceImpl  : ApiErrorMapper(), CopperPlanService {

    /**
     * The Retrofit proxy is created on first use, not when the object is built, and this instance
     * reuses it for later calls.
     */
    private val api: LandlinePlanApi by lazy { ServiceFactory.create(LandlinePlanApi::class.java) }

    override suspend fun getCopperProductsAndServices(lineNumber: String): ApiResponse2<CopperProducts> =
        withContext(Dispatchers.IO){
            try {
                api.getLandlineDetails(lineNumber).toApiResponse()
            }catch (ex: Exception){
                // The labelled return leaves the withContext block, and its value becomes the
                // method's result.
                return@withContext mapException(ex)
            }
        }

    override suspend fun getCopperSummary(lineNumber: String): ApiResponse2<ServicesSummary> =
        withContext(Dispatchers.IO){
            try {
                api.getLandlineSummary(lineNumber).toApiResponse()
            }catch (ex: Exception){
                return@withContext mapException(ex)
            }
        }
}
