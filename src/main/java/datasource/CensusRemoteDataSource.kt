/*
 * Wraps the census REST endpoints: listing home services, listing the mobile services of one home
 * service, reading its confirmation, and posting a confirmation. Each suspend method forwards to
 * the matching CensusApi call, whose Retrofit annotations put homeServiceId into the path. The
 * default api comes from ServiceFactory.create, and another CensusApi can be passed in instead.
 */
package datasource

import ar.com.zalvafen.galnorix.api.model.CensusConfirm
import ar.com.zalvafen.galnorix.api.model.CensusHomeServices
import ar.com.zalvafen.galnorix.api.model.CensusConfirmPostRequest
import ar.com.zalvafen.galnorix.api.model.CensusMobileServiceConfirm
import ar.com.zalvafen.galnorix.api.model.CensusMobileServices
import network.ServiceFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The census services' remote calls. */
class CensusRemoteDataSource(
    private val api: CensusApi = ServiceFactory.create(CensusApi::class.java),
) {

    suspend fun homeServices(): CensusHomeServices = api.getHomeServices()

    suspend fun mobileServices(homeServiceId: String): CensusMobileServices = api.getMobileServices(homeServiceId)

    suspend fun confirmation(homeServiceId: String): CensusConfirm = api.getConfirmation(homeServiceId)

    /**
     * Wraps the list in CensusConfirmPostRequest for the body. The result is Retrofit's raw
     * Response<Unit>, so a non-2xx status comes back as a Response for the caller to check rather
     * than as an exception.
     */
    suspend fun confirm(homeServiceId: String, services: List<CensusMobileServiceConfirm>) =
        api.confirm(homeServiceId, CensusConfirmPostRequest(services))

    interface CensusApi {
        @GET("census/v1/home-services")
        suspend fun getHomeServices(): CensusHomeServices

        @GET("census/v1/{homeServiceId}/mobile-services")
        suspend fun getMobileServices(@Path("homeServiceId") homeServiceId: String): CensusMobileServices

        @GET("census/v1/{homeServiceId}/confirmation")
        suspend fun getConfirmation(@Path("homeServiceId") homeServiceId: String): CensusConfirm

        // Same path as getConfirmation: GET reads the confirmation and POST submits it.
        @POST("census/v1/{homeServiceId}/confirmation")
        suspend fun confirm(
            @Path("homeServiceId") homeServiceId: String,
            @Body request: CensusConfirmPostRequest,
        ): retrofit2.Response<Unit>
    }
}
