package network

/** The client that builds the WiFi screens' Retrofit services: the app's ApiClient. */
typealias WifiApi = ApiClient
