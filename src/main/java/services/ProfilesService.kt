/*
 * Wraps the modem's profile and connected-device endpoints. A Retrofit interface describes each
 * request, and ProfilesService exposes one suspend function per endpoint. Every function goes
 * through call, which runs the request on the IO dispatcher and converts the Retrofit response
 * into an ApiResponse2. Any exception thrown on the way is mapped by the service's ApiErrorMapper,
 * so callers receive an ApiResponse2 rather than an exception.
 */
package services

import app.api.mapper.toApiResponse
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.ConnectedDeviceDetail
import ar.com.zalvafen.galnorix.api.model.ConnectedDevicesStatusResponse
import ar.com.zalvafen.galnorix.api.model.DeviceProfile
import ar.com.zalvafen.galnorix.api.model.DeviceProfiles
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.HomeProfileDevices
import ar.com.zalvafen.galnorix.api.model.ProfileAvatars
import ar.com.zalvafen.galnorix.api.model.ProfileRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiClient
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The profiles of the home service's modem on the backend (their avatars, creation, edition, deletion and devices)
 * and the devices connected to the modem.
 */
class ProfilesService(private val client: ApiClient = ApiClient()) : ApiErrorMapper() {

    /**
     * The Retrofit implementation is created from the injected client on first use only, and then
     * reused.
     */
    private val api: ModemProfilesApi by lazy { client.create(ModemProfilesApi::class.java) }

    suspend fun profiles(serviceId: String): ApiResponse2<DeviceProfiles> = call { api.profiles(serviceId) }

    suspend fun avatars(serviceId: String): ApiResponse2<ProfileAvatars> = call { api.avatars(serviceId) }

    /**
     * deviceMac may be null, in which case Retrofit leaves the device_mac query parameter out of
     * the request.
     */
    suspend fun createProfile(serviceId: String, deviceMac: String?, request: ProfileRequest): ApiResponse2<DeviceProfile> =
        call { api.createProfile(serviceId, deviceMac, request) }

    suspend fun editProfile(serviceId: String, profileId: String, request: ProfileRequest): ApiResponse2<DeviceProfile> =
        call { api.editProfile(serviceId, profileId, request) }

    /**
     * Deleting answers with DeviceProfiles, the same type as the profiles list, rather than a
     * single profile.
     */
    suspend fun deleteProfile(serviceId: String, profileId: String): ApiResponse2<DeviceProfiles> =
        call { api.deleteProfile(serviceId, profileId) }

    suspend fun profileDevices(serviceId: String, profileId: String): ApiResponse2<HomeProfileDevices> =
        call { api.profileDevices(serviceId, profileId) }

    /**
     * The modem MAC and the request UUID are sent as the query parameters mac and request_uuid,
     * while the service id goes in the path.
     */
    suspend fun connectedDevices(serviceId: String, modemMac: String, requestUuid: String): ApiResponse2<ConnectedDevicesStatusResponse> =
        call { api.connectedDevices(serviceId, modemMac, requestUuid) }

    /**
     * The device MAC goes into this request's path, with the request UUID as a query parameter.
     */
    suspend fun deviceDetail(serviceId: String, deviceMac: String, requestUuid: String): ApiResponse2<ConnectedDeviceDetail> =
        call { api.deviceDetail(serviceId, deviceMac, requestUuid) }
}

/** A modem request off the main thread: its answer as an ApiResponse2, a thrown exception mapped by the service. */
internal suspend fun <T> ApiErrorMapper.call(request: suspend () -> Response<GalnorixResponse<T>>): ApiResponse2<T> =
    withContext(Dispatchers.IO) {
        // Both the request and the conversion run inside the try, so an exception from either one
        // reaches mapException.
        try {
            // A returned Retrofit response is converted by toApiResponse, and only a thrown
            // exception takes the mapException path.
            request().toApiResponse()
        } catch (e: Exception) {
            mapException(e)
        }
    }

/**
 * Paths are relative to the client's base URL. Each method returns the whole Retrofit Response, so
 * its status reaches toApiResponse.
 */
interface ModemProfilesApi {
    @GET("modem/v1/{serviceId}/profiles")
    suspend fun profiles(@Path("serviceId") serviceId: String): Response<GalnorixResponse<DeviceProfiles>>

    @GET("modem/v1/{serviceId}/profiles/avatars")
    suspend fun avatars(@Path("serviceId") serviceId: String): Response<GalnorixResponse<ProfileAvatars>>

    /**
     * Creates a profile under the service. The device MAC is an optional query parameter and the
     * profile data goes in the body.
     */
    @POST("modem/v1/{serviceId}/profiles")
    suspend fun createProfile(
        @Path("serviceId") serviceId: String,
        @Query("device_mac") deviceMac: String?,
        @Body request: ProfileRequest,
    ): Response<GalnorixResponse<DeviceProfile>>

    @PUT("modem/v1/{serviceId}/profiles/{profileId}")
    suspend fun editProfile(
        @Path("serviceId") serviceId: String,
        @Path("profileId") profileId: String,
        @Body request: ProfileRequest,
    ): Response<GalnorixResponse<DeviceProfile>>

    @DELETE("modem/v1/{serviceId}/profiles/{profileId}")
    suspend fun deleteProfile(@Path("serviceId") serviceId: String, @Path("profileId") profileId: String): Response<GalnorixResponse<DeviceProfiles>>

    @GET("modem/v1/{serviceId}/profiles/{profileId}/devices")
    suspend fun profileDevices(@Path("serviceId") serviceId: String, @Path("profileId") profileId: String): Response<GalnorixResponse<HomeProfileDevices>>

    /**
     * Lists the devices connected to the modem named by the mac query parameter, under the given
     * service.
     */
    @GET("modem/v1/{serviceId}/devices")
    suspend fun connectedDevices(
        @Path("serviceId") serviceId: String,
        @Query("mac") modemMac: String,
        @Query("request_uuid") requestUuid: String,
    ): Response<GalnorixResponse<ConnectedDevicesStatusResponse>>

    /**
     * Here deviceMac is a path segment, unlike createProfile, where it is sent as a query
     * parameter.
     */
    @GET("modem/v1/{serviceId}/devices/{deviceMac}")
    suspend fun deviceDetail(
        @Path("serviceId") serviceId: String,
        @Path("deviceMac") deviceMac: String,
        @Query("request_uuid") requestUuid: String,
    ): Response<GalnorixResponse<ConnectedDeviceDetail>>
}
