/*
 * Declares four GET endpoints, each addressed by a line number put into the path. Two take nothing
 * else, and two add four query strings. Retrofit builds the implementation from these annotations,
 * so each suspend call sends one request.
 */
package esim

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.ESIMCheckOrderResponse
import ar.com.zalvafen.galnorix.api.model.ESIMCheckoutUrlResponse
import ar.com.zalvafen.galnorix.api.model.ESIMValidateResponse
import ar.com.zalvafen.galnorix.api.model.SIMInfoResponse

/**
 * Retrofit contract for the eSIM endpoints; every call returns the raw Response so HTTP errors
 * arrive as values rather than exceptions, and each body is wrapped in GalnorixResponse.
 */
interface ESIMApi {

    /**
     * Retrofit URL-encodes lineNumber into the {line_number} segment. The same applies to every
     * endpoint below.
     */
    @GET("sim-info/v1/{line_number}/e-sim/check-order")
    suspend fun checkOrder(
        @Path("line_number") lineNumber: String
    ): Response<GalnorixResponse<ESIMCheckOrderResponse>>

    @GET("sim-info/v1/{line_number}/e-sim/validate")
    suspend fun validate(
        @Path("line_number") lineNumber: String
    ): Response<GalnorixResponse<ESIMValidateResponse>>

    /**
     * The query names come verbatim from the annotations, so renaming one changes the URL the
     * server receives.
     */
    @GET("sim-info/v1/{line_number}/e-sim/checkout-url")
    suspend fun getCheckoutUrl(
        @Path("line_number") lineNumber: String,
        @Query("idValidate") idValidate: String,
        @Query("idValidateAdd") idValidateAdd: String,
        @Query("userValidate") userValidate: String,
        @Query("methodValidate") methodValidate: String
    ): Response<GalnorixResponse<ESIMCheckoutUrlResponse>>

    /**
     * Targets the bare line resource rather than an e-sim subpath, identifying the operation
     * through four query strings.
     */
    @GET("sim-info/v1/{line_number}")
    suspend fun getSimInfo(
        @Path("line_number") lineNumber: String,
        @Query("operationId") operationId: String,
        @Query("operationGuid") operationGuid: String,
        @Query("faceLoginGuid") faceLoginGuid: String,
        @Query("userName") userName: String
    ): Response<GalnorixResponse<SIMInfoResponse>>
}
