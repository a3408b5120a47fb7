/*
 * Retrofit interface for a GET of a subscription's appointment status; subscriptionId fills the
 * {subscription_id} path segment, and the raw Response is returned.
 */
package appointment.status

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.HomeAppointmentStatusApiModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface StatusApi {
    @GET("home-status/v4/status/{subscription_id}/appointments")
    suspend fun getAppointments(@Path(value = "subscription_id") subscriptionId: String): Response<GalnorixResponse<HomeAppointmentStatusApiModel>>
}
