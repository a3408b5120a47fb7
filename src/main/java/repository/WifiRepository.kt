/*
 * Sends the home modem's operations to the backend. Every modem method builds a request on the
 * lazily created WifiModemApi and passes it to the call helper from services. Profile and avatar
 * reads go instead through a ProfilesService built on the same client. WifiModemApi, declared
 * below, lists the Retrofit endpoints under modem/v1/{serviceId}. Most of them name the modem with
 * a mac query.
 */
package repository

import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.ConnectedDevicePost
import ar.com.zalvafen.galnorix.api.model.DeviceTypes
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.ModemNetworks
import ar.com.zalvafen.galnorix.api.model.NetworkEditionRequest
import ar.com.zalvafen.galnorix.api.model.NetworkEditionResponse
import ar.com.zalvafen.galnorix.api.model.ProcessResponse
import ar.com.zalvafen.galnorix.api.model.ProcessingStatusResponse
import ar.com.zalvafen.galnorix.api.model.UnifyNetworksRequest
import network.ApiClient
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import services.call

/**
 * The home service's modem on the backend: the edition of a network, the unification and separation of its
 * networks, the optimization of its channels and the types of its connected devices.
 */
class WifiRepository(deviceId: String = "", private val client: ApiClient = ApiClient()) : ApiErrorMapper() {

    /** The repository on the given client. */
    constructor(client: ApiClient) : this("", client)

    /**
     * Created on first use, so the client builds no proxy until a modem call is made.
     */
    private val api: WifiModemApi by lazy { client.create(WifiModemApi::class.java) }

    /**
     * bandSteering and primary are sent as the band_steering and primary query flags.
     */
    suspend fun networks(serviceId: String, mac: String, bandSteering: Boolean, primary: Boolean): ApiResponse2<ModemNetworks> =
        call { api.networks(serviceId, mac, bandSteering, primary) }

    suspend fun editNetwork(serviceId: String, request: NetworkEditionRequest): ApiResponse2<NetworkEditionResponse> =
        call { api.editNetwork(serviceId, request) }

    suspend fun optimize(serviceId: String, mac: String): ApiResponse2<ProcessResponse> =
        call { api.optimize(serviceId, mac) }

    /**
     * uuid names the optimization process to poll. The interface takes uuid before mac, so the two
     * are swapped here.
     */
    suspend fun optimizationStatus(serviceId: String, mac: String, uuid: String): ApiResponse2<ProcessingStatusResponse> =
        call { api.optimizationStatus(serviceId, uuid, mac) }

    suspend fun separateNetworks(serviceId: String, mac: String): ApiResponse2<ProcessResponse> =
        call { api.separateNetworks(serviceId, mac) }

    suspend fun unifyNetworks(serviceId: String, mac: String, request: UnifyNetworksRequest): ApiResponse2<ProcessResponse> =
        call { api.unifyNetworks(serviceId, mac, request) }

    suspend fun resetModem(serviceId: String, mac: String): ApiResponse2<ProcessResponse> =
        call { api.resetModem(serviceId, mac) }

    suspend fun deviceTypes(serviceId: String): ApiResponse2<DeviceTypes> =
        call { api.deviceTypes(serviceId) }

    /**
     * requestUuid goes into the request_uuid query and the device into the body. The interface
     * expects them in the reverse of this method's parameter order.
     */
    suspend fun updateConnectedDevice(serviceId: String, device: ConnectedDevicePost, requestUuid: String): ApiResponse2<ConnectedDevicePost> =
        call { api.updateConnectedDevice(serviceId, requestUuid, device) }

    /** The modem's profiles, through the profiles service on this repository's client. */
    suspend fun deviceProfiles(serviceId: String): ApiResponse2<ar.com.zalvafen.galnorix.api.model.DeviceProfiles> =
        profiles.profiles(serviceId)

    /** The avatars a profile can take. */
    suspend fun avatars(serviceId: String): ApiResponse2<ar.com.zalvafen.galnorix.api.model.ProfileAvatars> =
        profiles.avatars(serviceId)

    /**
     * Lazy, so the profiles service is built only on the first profile or avatar read, and it
     * shares this repository's client.
     */
    private val profiles by lazy { services.ProfilesService(client) }
}

/**
 * Retrofit interface for the modem endpoints. Each call returns the raw Response around a
 * GalnorixResponse for the repository to unwrap.
 */
interface WifiModemApi {
    @GET("modem/v1/{serviceId}/networks")
    suspend fun networks(
        @Path("serviceId") serviceId: String,
        @Query("mac") mac: String,
        @Query("band_steering") bandSteering: Boolean,
        @Query("primary") primary: Boolean,
    ): Response<GalnorixResponse<ModemNetworks>>

    /**
     * Uses the same path as the networks read; PUT sends the edited settings in the body.
     */
    @PUT("modem/v1/{serviceId}/networks")
    suspend fun editNetwork(@Path("serviceId") serviceId: String, @Body request: NetworkEditionRequest): Response<GalnorixResponse<NetworkEditionResponse>>

    /**
     * Starts an optimization and answers with a ProcessResponse; its progress is read through
     * optimizationStatus.
     */
    @POST("modem/v1/{serviceId}/optimization")
    suspend fun optimize(@Path("serviceId") serviceId: String, @Query("mac") mac: String): Response<GalnorixResponse<ProcessResponse>>

    /**
     * The uuid is a path segment here, while mac stays in the query.
     */
    @GET("modem/v1/{serviceId}/optimization/{uuid}")
    suspend fun optimizationStatus(
        @Path("serviceId") serviceId: String,
        @Path("uuid") uuid: String,
        @Query("mac") mac: String,
    ): Response<GalnorixResponse<ProcessingStatusResponse>>

    /**
     * Separation takes only the mac, whereas unification also needs a request body.
     */
    @POST("modem/v1/{serviceId}/networks/separation")
    suspend fun separateNetworks(@Path("serviceId") serviceId: String, @Query("mac") mac: String): Response<GalnorixResponse<ProcessResponse>>

    @GET("modem/v1/{serviceId}/devices/types")
    suspend fun deviceTypes(@Path("serviceId") serviceId: String): Response<GalnorixResponse<DeviceTypes>>

    @PUT("modem/v1/{serviceId}/devices")
    suspend fun updateConnectedDevice(
        @Path("serviceId") serviceId: String,
        @Query("request_uuid") requestUuid: String,
        @Body device: ConnectedDevicePost,
    ): Response<GalnorixResponse<ConnectedDevicePost>>

    @POST("modem/v1/{serviceId}/networks/unification")
    suspend fun unifyNetworks(
        @Path("serviceId") serviceId: String,
        @Query("mac") mac: String,
        @Body request: UnifyNetworksRequest,
    ): Response<GalnorixResponse<ProcessResponse>>

    /**
     * Like the optimization and network changes, a reset answers with a ProcessResponse.
     */
    @POST("modem/v1/{serviceId}/reset")
    suspend fun resetModem(@Path("serviceId") serviceId: String, @Query("mac") mac: String): Response<GalnorixResponse<ProcessResponse>>
}
