package api

/** The backend of the devices connected to the modem: the modem's profiles service. */
typealias WifiDevicesApi = services.ProfilesService
