package app.model

import com.zendalix.mobile.commons.api.model.AccountServiceApiModel
import com.zendalix.mobile.commons.api.model.Customer
import com.zendalix.mobile.commons.api.model.ServiceType

/**
 * Builds the session from what the login answered: each service becomes the model of its type,
 * and the one marked as logged (the first service when none is) is the logged and current one.
 */
object PostLoginBuilder {

    fun build(
        customer: Customer,
        services: List<AccountServiceApiModel>,
        isFan: Boolean,
        customerJson: String,
        servicesJson: String
    ): PostLogin {
        val models = services.map { it.toServiceInfo() }
        val logged = models[services.indexOfFirst { it.logged }.coerceAtLeast(0)]
        return PostLogin(
            customer = customer,
            serviceLogged = logged,
            services = models.toMutableList(),
            isFan = isFan,
            customerJson = customerJson,
            servicesJson = servicesJson
        ).apply { updateCurrentService(logged) }
    }

    private fun AccountServiceApiModel.toServiceInfo(): ServiceInfo = when (type) {
        ServiceType.MOBILE -> MobileService(this)
        ServiceType.HOME -> HomeServiceModel(this)
        ServiceType.COPPER -> CopperServiceModel(this)
        ServiceType.FWA -> FwaServiceModel(this)
        ServiceType.UNKNOWN -> ServiceInfo(dataSource = dataSource, type = type, serviceId = serviceId, logged = logged)
    }
}
