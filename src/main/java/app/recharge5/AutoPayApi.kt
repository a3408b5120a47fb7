/*
 * Declares the autopay HTTP endpoints as a Retrofit interface, and AutoPayService gets its
 * implementation through ServiceFactory. Each suspend call returns the raw Retrofit Response
 * around a response envelope, and converting it is left to the caller. The endpoints sit under
 * different path versions: validate and delete use v1, the others v2.
 */
package app.recharge5

import ar.com.zalvafen.galnorix.api.model.AutoPayDelete
import ar.com.zalvafen.galnorix.api.model.AutoPayDetailResponse
import ar.com.zalvafen.galnorix.api.model.AutoPayRechargeDetailResponse
import ar.com.zalvafen.galnorix.api.model.AutoPayRequest
import ar.com.zalvafen.galnorix.api.model.AutoPayResponse
import ar.com.zalvafen.galnorix.api.model.AutoPayValidateRequest
import ar.com.zalvafen.galnorix.api.model.AutoPayValidateResponse
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AutoPayApi {

    /**
     * Looked up by pack id, not by line number; idPack fills the {packId} segment.
     */
    @GET("autopay/v2/auto-payments/recharge/detail/{packId}")
    suspend fun getRechargeDetail(@Path("packId") idPack: String): Response<GalnorixResponse<AutoPayRechargeDetailResponse>>

    @GET("autopay/v2/auto-payments/recharges/{lineNumber}")
    suspend fun getRecharges(@Path("lineNumber") number: String): Response<GalnorixResponse<List<AutoPayDetailResponse>>>

    /**
     * The request body is posted to the validateCore sub-path under the given line.
     */
    @POST("autopay/v1/auto-payments/recharges/{lineNumber}/validateCore")
    suspend fun validateRecharge(@Path("lineNumber") number: String, @Body request: AutoPayValidateRequest): Response<GalnorixResponse<AutoPayValidateResponse>>

    /**
     * Sends no body; the line number in the path alone picks the autopay to remove.
     */
    @DELETE("autopay/v1/auto-payments/recharges/{lineNumber}")
    suspend fun deleteAutoPay(@Path("lineNumber") number: String): Response<GalnorixResponse<AutoPayDelete>>

    @POST("autopay/v2/auto-payments/recharges/{lineNumber}")
    suspend fun postAutoPay(@Path("lineNumber") number: String, @Body request: AutoPayRequest): Response<GalnorixResponse<AutoPayResponse>>
}
