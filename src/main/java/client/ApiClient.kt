package client

/** The client that builds the WiFi profiles' Retrofit services: the app's ApiClient. */
typealias ApiClient = network.ApiClient
