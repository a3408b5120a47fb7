package network

/** The backend of a profile's devices: the modem's profiles service. */
typealias ProfileDevicesNetwork = services.ProfilesService
