package remote

/** The backend of the modem's connected devices and profiles: the modem's profiles service. */
typealias DeviceApi = services.ProfilesService
