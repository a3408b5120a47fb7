package network

import ar.com.zalvafen.galnorix.api.model.CatitOwnershipResponse
import ar.com.zalvafen.galnorix.api.model.CatitSendCodeRequest
import ar.com.zalvafen.galnorix.api.model.CatitSmsCodeValidationRequest
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** The change of owner (catit) of a line of a home service: the request, the SMS code's sending and its check. */
interface CatitApi {
    @POST("catit/v1/{serviceId}/ownership")
    suspend fun changeOwnership(
        @Path("serviceId") serviceId: String,
        @Body request: Map<String, String>,
    ): ApiResponse<GalnorixResponse<CatitOwnershipResponse>>

    @POST("catit/v1/{serviceId}/code")
    suspend fun sendCode(
        @Path("serviceId") serviceId: String,
        @Body request: CatitSendCodeRequest,
    ): ApiResponse<GalnorixResponse<Any>>

    @POST("catit/v1/{serviceId}/code/validation")
    suspend fun validateCode(
        @Path("serviceId") serviceId: String,
        @Body request: CatitSmsCodeValidationRequest,
    ): ApiResponse<GalnorixResponse<Any>>
}
