/*
 * Retrofit endpoints for sharing data between lines. One group checks the supplier's balance and
 * the receiver, then posts a transfer. The other group checks a petitioner, reads its authorized
 * units and pending requests, then posts a request. Every payload type is declared nullable, so a
 * successful answer with no data decodes to null inside GalnorixResponse, and toApiResult then
 * turns it into ServiceEmpty.
 */
package ar.com.zalvafen.galnorix.api.service.datasharing

import ar.com.zalvafen.galnorix.api.model.DataRequestConfirmation
import ar.com.zalvafen.galnorix.api.model.DataSharingPendingRequest
import ar.com.zalvafen.galnorix.api.model.DataSharingRequestBody
import ar.com.zalvafen.galnorix.api.model.DataSharingUserBalance
import ar.com.zalvafen.galnorix.api.model.RequestAuthorizedUnits
import ar.com.zalvafen.galnorix.api.model.ValidateDataRequestPetitioner
import ar.com.zalvafen.galnorix.api.model.DataSharingSupplierBalance
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.ValidateDataSharingReceiver
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface DataSharingApi {

    /**
     * The supplier check and the receiver check each take one line number in the path and return
     * their own validation model.
     */
    @GET("data-sharing/v1/{lineNumber}/supplier")
    suspend fun verifySupplierData(@Path("lineNumber") line: String): Response<GalnorixResponse<DataSharingSupplierBalance?>>

    @GET("data-sharing/v1/{lineNumber}/receiver")
    suspend fun validateReceiver(@Path("lineNumber") receiver: String): Response<GalnorixResponse<ValidateDataSharingReceiver?>>

    /**
     * The two POST calls carry everything in the body, with no line number in the path. Their data
     * is left untyped as Any?.
     */
    @POST("data-sharing/v1/transfer")
    suspend fun postDataSharing(@Body body: DataSharingRequestBody): Response<GalnorixResponse<Any?>>

    /**
     * This call takes a line number, like verifySupplierData, but answers with
     * DataSharingUserBalance instead of the supplier model.
     */
    @GET("data-sharing/v1/{lineNumber}/balance")
    suspend fun userBalance(@Path("lineNumber") line: String): Response<GalnorixResponse<DataSharingUserBalance?>>

    /**
     * The list itself is nullable, so no data and an empty list arrive as different results.
     */
    @GET("data-sharing/v1/{lineNumber}/pending-requests")
    suspend fun pendingRequests(@Path("lineNumber") line: String): Response<GalnorixResponse<List<DataSharingPendingRequest>?>>

    @GET("data-sharing/v1/{lineNumber}/petitioner")
    suspend fun validatePetitioner(@Path("lineNumber") line: String): Response<GalnorixResponse<ValidateDataRequestPetitioner?>>

    @GET("data-sharing/v1/{lineNumber}/request-units")
    suspend fun requestAuthorizedUnits(@Path("lineNumber") line: String): Response<GalnorixResponse<RequestAuthorizedUnits?>>

    @POST("data-sharing/v1/request")
    suspend fun postDataRequest(@Body body: DataRequestConfirmation): Response<GalnorixResponse<Any?>>
}
