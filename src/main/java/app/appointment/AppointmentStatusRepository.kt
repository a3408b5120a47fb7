/*
 * Suspending contract that looks up a line's home appointment status, wrapped in ApiResponse2.
 */
package app.appointment

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.HomeAppointmentStatusApiModel

interface AppointmentStatusRepository {
    suspend fun getAppointmentStatus(lineNumber: String): ApiResponse2<HomeAppointmentStatusApiModel>
}
