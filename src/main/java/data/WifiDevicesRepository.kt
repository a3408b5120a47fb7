package data

import api.WifiDevicesApi

/** The devices connected to the modem, through the WiFi devices API. */
class WifiDevicesRepository(private val api: WifiDevicesApi) {
    suspend fun connectedDevices(serviceId: String, modemMac: String, requestUuid: String) = api.connectedDevices(serviceId, modemMac, requestUuid)
}
