/*
 * Fetches the home appointment status through Retrofit on the IO dispatcher. It turns the HTTP
 * response into an ApiResponse and maps any thrown exception through ApiErrorMapper.
 */
package appointment.status

import app.api.mapper.toApiResponse as fromResponse
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2 as ApiResponse
import ar.com.zalvafen.galnorix.api.model.HomeAppointmentStatusApiModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory

class StatusService : ApiErrorMapper(), AppointmentStatusDataSource {

    /**
     * Created by ServiceFactory on first use and reused for later calls.
     */
    private val api: StatusApi by lazy {
        ServiceFactory.create(
            service = StatusApi::class.java
        )
    }

    override suspend fun getHomeAppointmentStatus(subscriptionId: String): ApiResponse<HomeAppointmentStatusApiModel> {
        return withContext(Dispatchers.IO) {
            try {
                fromResponse(api.getAppointments(subscriptionId))
            } catch (exception: Exception) {
                mapException(exception)
            }
        }
    }
}
