package repository

import network.ProfileDevicesNetwork

/** A profile's devices and the change of a device's profile, through the modem's profiles service. */
class ProfileDevicesRepository(private val network: ProfileDevicesNetwork) {
    private val devices: WifiRepository = WifiRepository()

    suspend fun profileDevices(serviceId: String, profileId: String) = network.profileDevices(serviceId, profileId)

    suspend fun updateDevice(serviceId: String, device: ar.com.zalvafen.galnorix.api.model.ConnectedDevicePost, requestUuid: String) =
        devices.updateConnectedDevice(serviceId, device, requestUuid)
}
