/*
 * Retrofit declarations of the daily internet endpoints. Each returns the raw Response around a
 * GalnorixResponse, and callers convert it themselves.
 */
package repository

import ar.com.zalvafen.galnorix.api.model.ActivateDailyInternetRequest
import ar.com.zalvafen.galnorix.api.model.DailyInternetResponseModel
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The daily internet calls: a line's offer and activation, and the cancellation of a customer's product. */
interface DailyInternetApi {
    @GET("daily-internet/v1/{lineId}")
    suspend fun getDetail(@Path("lineId") lineId: String): Response<GalnorixResponse<DailyInternetResponseModel>>

    @POST("daily-internet/v1/{lineId}/activate")
    suspend fun activate(@Path("lineId") lineId: String, @Body request: ActivateDailyInternetRequest): Response<GalnorixResponse<Any>>

    /**
     * Cancellation is keyed by the customer's dni rather than a line. It reuses the activation
     * request body to name the product.
     */
    @POST("daily-internet/v1/customers/{dni}/cancel")
    suspend fun cancel(@Path("dni") dni: String, @Body request: ActivateDailyInternetRequest): Response<GalnorixResponse<Any>>
}
