package a8

import app.model.ServiceInfo

/** One of the customer's services in the switch list: the service, whether it is the one shown, and its alias. */
data class ServiceItem(
    val service: ServiceInfo,
    val isSelected: Boolean,
    val alias: String?,
)
