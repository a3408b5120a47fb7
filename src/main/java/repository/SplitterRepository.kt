package repository

import services.ServiceSession

/**
 * Keeps the service chosen on a service choice list as the session's current service.
 */
class SplitterRepository {
    fun selectService(serviceSession: ServiceSession, id: String) = serviceSession.select(id)
}
