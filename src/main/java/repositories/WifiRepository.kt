package repositories

/** The home service's modem on the backend. */
typealias WifiRepository = repository.WifiRepository
