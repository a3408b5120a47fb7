package api

/** The client that builds the modem's Retrofit service: the app's ApiClient. */
typealias WifiService = network.ApiClient
