/*
 * Helpers that pick display text from a service based on its concrete type.
 */
package app.utils2

import app.model.CopperServiceModel
import app.model.FwaServiceModel
import app.model.HomeServiceModel
import app.model.MobileService
import app.model.ServiceInfo

/**
 * Only mobile services have a name, which is their market; other services get an empty string.
 */
fun serviceName(service: ServiceInfo): String = when (service) {
    is MobileService -> service.market
    else -> ""
}

fun ServiceInfo.serviceLabel() =
    when (this) {
        is HomeServiceModel -> this.description
        is FwaServiceModel -> this.description
        is CopperServiceModel -> this.description
        else -> this.serviceId
    }

/**
 * Exact, case-sensitive comparison.
 */
fun isPrepaid(market: String) = market == "prepago"
