/*
 * Retrofit interface for one auto-debit resource reached with four HTTP verbs. Every call sends
 * service_id and type as query parameters. Each returns the raw Retrofit Response wrapping a
 * GalnorixResponse envelope, and leaves status and error handling to the caller.
 */
package autodebit.api

import ar.com.zalvafen.galnorix.api.model.AddAutoDebitRequest
import ar.com.zalvafen.galnorix.api.model.AutoDebitPaymentDetail
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.DataVoidResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface AutoDebitApi {

    @POST("/autodebit/v2/autodebit")
    suspend fun addAutoDebit(
        @Query("service_id") serviceId: String,
        @Query("type") type: String,
        @Body request: AddAutoDebitRequest
    ): Response<GalnorixResponse<DataVoidResponse>>

    /**
     * DELETE carries no body, so the record to remove is identified by the query parameters alone.
     */
    @DELETE("/autodebit/v2/autodebit")
    suspend fun removeAutoDebit(
        @Query("service_id") serviceId: String,
        @Query("type") type: String
    ): Response<GalnorixResponse<Any>>

    /**
     * Modification sends the same request type that creation uses.
     */
    @PUT("/autodebit/v2/autodebit")
    suspend fun modifyAutoDebit(
        @Query("service_id") serviceId: String,
        @Query("type") type: String,
        @Body request: AddAutoDebitRequest
    ): Response<GalnorixResponse<DataVoidResponse>>

    @GET("autodebit/v2/autodebit")
    suspend fun getAutoDebitPaymentDetail(
        @Query("service_id") serviceId: String,
        @Query("type") type: String
    ): Response<GalnorixResponse<AutoDebitPaymentDetail>>

}
