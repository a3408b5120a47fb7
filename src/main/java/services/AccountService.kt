package services

import app.model.ServiceInfo

/**
 * One service of the account, as the service choice lists show it; its id is the service id.
 */
class AccountService(val service: ServiceInfo) {
    val id: String
        get() = service.serviceId
}
