package adapter

/** The calls of a WiFi profile's edition and deletion: the modem's profiles service on the given client. */
typealias ApiAdapter = services.ProfilesService
