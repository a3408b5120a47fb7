/*
 * Implements AppointmentStatusRepository by handing each line number straight to
 * AppointmentStatusDataSource and returning its ApiResponse2 as is, with no mapping, caching or
 * dispatcher switch.
 */
package app.appointment

import app.api.response.ApiResponse2
import appointment.status.AppointmentStatusDataSource
import ar.com.zalvafen.galnorix.api.model.HomeAppointmentStatusApiModel

internal class AppointmentStatusAdapter(
    private val statusService: AppointmentStatusDataSource
) : AppointmentStatusRepository {
    override suspend fun getAppointmentStatus(lineNumber: String): ApiResponse2<HomeAppointmentStatusApiModel> {
        return statusService.getHomeAppointmentStatus(lineNumber)
    }
}
