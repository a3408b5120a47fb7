package network

/** Builds the app's Retrofit services for the daily internet repositories. */
class ApiClient {
    fun <T> create(service: Class<T>): T = ServiceFactory.create(service)
}
