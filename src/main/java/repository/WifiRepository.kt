package repository

import app.api.mapper.toApiResponse
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.NetworkEditionRequest
import ar.com.zalvafen.galnorix.api.model.NetworkEditionResponse
import ar.com.zalvafen.galnorix.api.model.ProcessResponse
import ar.com.zalvafen.galnorix.api.model.ProcessingStatusResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The home service's modem on the backend: the edition of a network and the optimization of its channels. */
class WifiRepository(deviceId: String = "") : ApiErrorMapper() {

    private val api: WifiModemApi by lazy { ServiceFactory.createService(WifiModemApi::class.java) }

    suspend fun editNetwork(serviceId: String, request: NetworkEditionRequest): ApiResponse2<NetworkEditionResponse> =
        call { api.editNetwork(serviceId, request) }

    suspend fun optimize(serviceId: String, mac: String): ApiResponse2<ProcessResponse> =
        call { api.optimize(serviceId, mac) }

    suspend fun optimizationStatus(serviceId: String, mac: String, uuid: String): ApiResponse2<ProcessingStatusResponse> =
        call { api.optimizationStatus(serviceId, uuid, mac) }

    suspend fun separateNetworks(serviceId: String, mac: String): ApiResponse2<ProcessResponse> =
        call { api.separateNetworks(serviceId, mac) }

    suspend fun resetModem(serviceId: String, mac: String): ApiResponse2<ProcessResponse> =
        call { api.resetModem(serviceId, mac) }

    private suspend fun <T> call(request: suspend () -> Response<GalnorixResponse<T>>): ApiResponse2<T> =
        withContext(Dispatchers.IO) {
            try {
                request().toApiResponse()
            } catch (e: Exception) {
                mapException(e)
            }
        }
}

interface WifiModemApi {
    @PUT("modem/v1/{serviceId}/networks")
    suspend fun editNetwork(@Path("serviceId") serviceId: String, @Body request: NetworkEditionRequest): Response<GalnorixResponse<NetworkEditionResponse>>

    @POST("modem/v1/{serviceId}/optimization")
    suspend fun optimize(@Path("serviceId") serviceId: String, @Query("mac") mac: String): Response<GalnorixResponse<ProcessResponse>>

    @GET("modem/v1/{serviceId}/optimization/{uuid}")
    suspend fun optimizationStatus(
        @Path("serviceId") serviceId: String,
        @Path("uuid") uuid: String,
        @Query("mac") mac: String,
    ): Response<GalnorixResponse<ProcessingStatusResponse>>

    @POST("modem/v1/{serviceId}/networks/separation")
    suspend fun separateNetworks(@Path("serviceId") serviceId: String, @Query("mac") mac: String): Response<GalnorixResponse<ProcessResponse>>

    @POST("modem/v1/{serviceId}/reset")
    suspend fun resetModem(@Path("serviceId") serviceId: String, @Query("mac") mac: String): Response<GalnorixResponse<ProcessResponse>>
}
