package app.services

/**
 * Remote service of the roaming pack detail screens; it declares no calls of its own.
 */
interface ServiceApi

/**
 * Hands out the service that the pack detail view models are built with.
 */
interface ServiceProvider {
    val service: ServiceApi
}
