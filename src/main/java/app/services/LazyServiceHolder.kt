/*
 * Provides ServiceApi through ServiceProvider, created by ServiceFactory on first access and
 * reused after that.
 */
package app.services

import app.api.response.ApiErrorMapper
import network.ServiceFactory

class LazyServiceHolder : ApiErrorMapper(), ServiceProvider {
    private val lazyService by lazy {
          ServiceFactory.create(ServiceApi::class.java)
    }

      override val service: ServiceApi
        get() = lazyService
}
