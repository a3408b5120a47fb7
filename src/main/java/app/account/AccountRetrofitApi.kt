/*
 * Retrofit interface for the account endpoints, where each suspend method issues one HTTP request.
 * Paths are relative, so the host comes from the Retrofit instance that builds the proxy. Results
 * come back as a Retrofit Response, so callers can inspect status and headers as well as the
 * parsed body. Every body except the last-selected update is wrapped in a GalnorixResponse.
 */
package app.account

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.PostLoginUpdateRequest
import ar.com.zalvafen.galnorix.api.model.PostLoginUpdateResponse
import ar.com.zalvafen.galnorix.api.model.UpdateAliasResponse
import ar.com.zalvafen.galnorix.api.model.UserAlias

import com.zendalix.mobile.commons.api.model.Customer
import com.zendalix.mobile.commons.api.model.ServicesWrapper

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface AccountRetrofitApi {
    /**
     * Retrofit fills {serviceId} from serviceId and serializes alias as the request body through
     * its converter.
     */
    @PATCH("services-info/v1/services/{serviceId}")
    suspend fun updateUserAlias(
        @Path("serviceId") serviceId: String,
        @Body alias: UserAlias
    ): Response<GalnorixResponse<UpdateAliasResponse>>

    /**
     * When lineNumber is null, Retrofit leaves out the line_number query parameter, so the lookup
     * then depends on email alone.
     */
    @GET("customer/v1")
    suspend fun fetchCustomer(
        @Query("line_number") lineNumber: String?,
        @Query("email") email: String,
    ): Response<GalnorixResponse<Customer>>

    @GET("services-info/v1/services")
    suspend fun fetchServices(
        @Query("line_number") lineNumber: String?,
        @Query("email") email: String,
    ): Response<GalnorixResponse<ServicesWrapper>>

    /**
     * The cleanup request is a POST whose body is the PostLoginUpdateRequest built by the caller.
     */
    @POST("galnorix-data-clean/v1/data/clean")
    suspend fun cleanPostLoginData(
        @Body request: PostLoginUpdateRequest
    ): Response<GalnorixResponse<PostLoginUpdateResponse>>

    /**
     * All three values travel as query parameters even though this is a PUT, and a null lineNumber
     * is left out. Unit means no body is parsed.
     */
    @PUT("services-info/v1/services/last-selected")
    suspend fun updateLastServiceSelected(
        @Query("customer_id") customerId: String,
        @Query("last_service_selected") lastServiceSelected: String,
        @Query("line_number") lineNumber: String?,
    ): Response<Unit>
}
