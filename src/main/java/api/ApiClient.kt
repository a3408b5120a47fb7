package api

/** The client that builds the app's Retrofit services. */
typealias ApiClient = network.ApiClient
