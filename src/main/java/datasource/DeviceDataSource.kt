package datasource

import ar.com.zalvafen.galnorix.api.model.ProfileRequest
import remote.DeviceApi

/** The modem's avatars, the creation of a profile and a connected device's detail, through the device API. */
class DeviceDataSource(private val api: DeviceApi) {
    suspend fun avatars(serviceId: String) = api.avatars(serviceId)

    suspend fun createProfile(serviceId: String, deviceMac: String?, request: ProfileRequest) = api.createProfile(serviceId, deviceMac, request)

    suspend fun deviceDetail(serviceId: String, deviceMac: String, requestUuid: String) = api.deviceDetail(serviceId, deviceMac, requestUuid)
}
