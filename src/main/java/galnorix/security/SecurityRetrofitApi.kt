/*
 * Retrofit declaration of four suspending security endpoints: two GETs keyed by a uid query
 * parameter and two POSTs that send a request object as the body. Each returns the raw Retrofit
 * Response around a GalnorixResponse, so the HTTP status and error body stay available.
 * SecurityService builds the implementation and maps these responses.
 */
package galnorix.security

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.CallbackTransactionRequest
import ar.com.zalvafen.galnorix.api.model.RegistrationDeviceRequest
import ar.com.zalvafen.galnorix.api.model.ResponseCallbackTransaction
import ar.com.zalvafen.galnorix.api.model.ResponseRegisterDevice
import ar.com.zalvafen.galnorix.api.model.SecurityOperation
import ar.com.zalvafen.galnorix.api.model.VerifiedDevice

interface SecurityRetrofitApi {
    /**
     * Relative path, resolved against the base URL of the Retrofit instance that creates this
     * interface; uid is sent as the "uid" query parameter.
     */
    @GET("tokenappvalidationag/v1/tokenappvalidation")
    suspend fun getTransactionHistory(
        @Query("uid")
        uid: String,
    ): Response<GalnorixResponse<List<SecurityOperation>>>

    @GET("devicemanagerag/v1/devicemanager")
    suspend fun getVerifiedDeviceList(
        @Query("uid")
        uid: String,
    ): Response<GalnorixResponse<List<VerifiedDevice>>>

    /**
     * The request object is serialized by whichever body converter that Retrofit instance is
     * configured with.
     */
    @POST("tokenappvalidationag/v1/callback")
    suspend fun postCallbackTransaction(
        @Body
        data: CallbackTransactionRequest,
    ): Response<GalnorixResponse<ResponseCallbackTransaction>>

    /**
     * Shares its path with getVerifiedDeviceList; only the method annotation, POST here and GET
     * there, tells them apart, so both must be kept.
     */
    @POST("devicemanagerag/v1/devicemanager")
    suspend fun postRegisterDevice(
        @Body
        data: RegistrationDeviceRequest,
    ): Response<GalnorixResponse<ResponseRegisterDevice>>
}
