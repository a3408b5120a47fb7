package wifirepository

/** The home service's modem (its gateway) on the backend. */
typealias WiFiGatewayRepository = repository.WifiRepository
