package services

import app.model.MobileService
import app.model.PostLogin
import app.model.ServiceInfo

/**
 * The services of the signed-in account, and which of them is current.
 */
class ServiceSession(val postLogin: PostLogin) {
    val services: List<ServiceInfo>
        get() = postLogin.services

    val currentService: ServiceInfo
        get() = postLogin.currentService

    /** The current service when it is a line, else the account's first line; null without lines. */
    fun mobileService(): MobileLine? =
        ((currentService as? MobileService) ?: services.firstOrNull { it is MobileService } as? MobileService)
            ?.let { MobileLine(it) }

    /** A line of the account and its market (prepago, ...). */
    class MobileLine(val service: MobileService) {
        fun market(): String = service.market
    }

    /** Makes the service of the given id the current one; an unknown id changes nothing. */
    fun select(id: String) {
        services.firstOrNull { it.serviceId == id }?.let { postLogin.updateCurrentService(it) }
    }
}
