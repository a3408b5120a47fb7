/*
 * Declares a suspending lookup of a subscription's home appointment status, returned as an
 * ApiResponse wrapping HomeAppointmentStatusApiModel.
 */
package appointment.status

import app.api.response.ApiResponse2 as ApiResponse
import ar.com.zalvafen.galnorix.api.model.HomeAppointmentStatusApiModel

interface AppointmentStatusDataSource {
    suspend fun getHomeAppointmentStatus(subscriptionId: String): ApiResponse<HomeAppointmentStatusApiModel>
}
