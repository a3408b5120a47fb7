/*
 * Holds a logged-in customer's services and tracks which one is selected. The secondary
 * constructor maps the API payload to LineService, OtherService or plain UserService. The init
 * block drops UNKNOWN entries, and allServices becomes the logged service followed by the rest.
 * Setting currentService keeps currentMobileService in step, and the getters filter allServices by
 * service kind.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.Customer
import ar.com.zalvafen.galnorix.api.model.HomeServiceApiModel
import ar.com.zalvafen.galnorix.api.model.MobileServiceApiModel
import ar.com.zalvafen.galnorix.api.model.PostLoginApiModel
import ar.com.zalvafen.galnorix.api.model.ServiceType
import app.core.base.shared.model.service.LineService
import app.core.base.shared.model.service.OtherService
import app.core.base.shared.model.service.UserService

data class PostLogin(
        val customer: Customer,
        val serviceLogged: LineService,
        val services: MutableList<UserService>
) {

    /**
     * Filled only in the secondary constructor body, which runs after the property initializers
     * and init, so it receives services already stripped of UNKNOWN entries.
     */
    val allServices: MutableList<UserService> = mutableListOf()
    var currentService: UserService = serviceLogged
        set(value) {
            field = value
            // A MOBILE service must be a LineService or the cast throws, and every other type
            // clears currentMobileService.
            when (value.type) {
                ServiceType.MOBILE -> this.currentMobileService = value as LineService
                ServiceType.HOME -> {
                    this.currentMobileService = null
                    val homeService = value as OtherService
                }
                else -> {
                    this.currentMobileService = null
                }
            }
        }
    /**
     * Starts as the logged line and changes only through the currentService setter.
     */
    var currentMobileService: LineService? = serviceLogged
        private set

    init {
        // Removes entries from the passed list itself, not from a copy.
        services.removeAll { it.type == ServiceType.UNKNOWN }
    }

    constructor(postLoginApiModel: PostLoginApiModel) : this(
            postLoginApiModel.customer,
            LineService(postLoginApiModel.serviceLogged),
            postLoginApiModel.services.map {
                when (it) {
                    is MobileServiceApiModel -> LineService(it)
                    is HomeServiceApiModel -> OtherService(it)
                    else -> UserService(it.type, it.serviceId, it.alias, it.avatarId, it.avatar)
                }
            }.toMutableList()
    ) {
        allServices.add(serviceLogged)
        allServices.addAll(services)
    }


    fun getAvailableServices(): List<UserService> {
        val list = mutableListOf<UserService>()
        list.add(currentService)
        // Puts the current service first, then the other lines by id. For example, with A
        // (mobile), B (home) and C (mobile) and B current, this returns B, A, C.
        list.addAll(allServices.filter { it.id != currentService.id && it is LineService })
        return list
    }

    fun getHomeServices(): List<UserService> = allServices.filter { it is OtherService }
    fun getMobileServices(): List<UserService> = allServices.filter { it is LineService }

    // Home services of whitelisted customers and mobile lines whose plan is not "prepago"
    fun getPrepaidServices() = allServices.filter {
        ((it is OtherService && customer.isWhiteList())
                ||
                (it is LineService && it.plan != "prepago")
                )
    }
}
