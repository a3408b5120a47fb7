package factory

import network.ApiClientHolder

/** Builds a Retrofit service through the held client. */
class ApiServiceFactory {
    fun <T> create(holder: ApiClientHolder, service: Class<T>): T = holder.client.create(service)
}
