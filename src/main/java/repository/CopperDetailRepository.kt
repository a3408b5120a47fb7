package repository

import app.api.mapper.toApiResponse
import app.api.response.ApiResponse2
import app.api.response.NetworkErrorResponse
import app.zalvoza.LandlinePlanApi
import ar.com.zalvafen.galnorix.api.model.CopperProducts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiClient

/**
 * The products and services of a copper (landline) home service, by its line number.
 */
class CopperDetailRepository(client: ApiClient) {
    private val api: LandlinePlanApi by lazy { client.create(LandlinePlanApi::class.java) }

    /** A failed call comes back as a network error with the exception's message. */
    suspend fun getDetail(lineNumber: String): ApiResponse2<CopperProducts> = withContext(Dispatchers.IO) {
        try {
            api.getLandlineDetails(lineNumber).toApiResponse()
        } catch (e: Exception) {
            NetworkErrorResponse(errorMessage = e.message)
        }
    }
}
