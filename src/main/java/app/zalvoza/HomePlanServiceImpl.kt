/*
 * Implements HomePlanService by calling HomePlanApi on the IO dispatcher and converting each
 * Response with toApiResponse. Any Exception from either step is turned into an error ApiResponse2
 * by the inherited mapException, so neither method throws ordinary failures to its caller.
 */
package app.zalvoza

import app.api.mapper.toApiResponse
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.HomeProducts
import ar.com.zalvafen.galnorix.api.model.ServicesSummary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory

class HomePlanServiceImpl : ApiErrorMapper(), HomePlanService {

    /**
     * The Retrofit proxy is built lazily on the first request and then shared by both methods.
     */
    private val api: HomePlanApi by lazy { ServiceFactory.create(HomePlanApi::class.java) }

    override suspend fun getHomeProductsAndServices(lineNumber: String): ApiResponse2<HomeProducts> =
        withContext(Dispatchers.IO){
            try {
               // The details endpoint supplies the HomeProducts returned by
               // getHomeProductsAndServices.
               api.getHomeDetails(lineNumber).toApiResponse()
            }catch (ex: Exception){
                return@withContext mapException(ex)
            }
        }

    override suspend fun getHomeSummary(lineNumber: String): ApiResponse2<ServicesSummary> =
        withContext(Dispatchers.IO){
            try {
                api.getHomeSummary(lineNumber).toApiResponse()
            }catch (ex: Exception){
                return@withContext mapException(ex)
            }
        }
}
