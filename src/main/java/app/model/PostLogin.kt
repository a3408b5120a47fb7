/*
 * Holds the customer and services returned after login and tracks the chosen service. Construction
 * drops services of unknown type. currentService starts as serviceLogged, but the typed fields
 * stay null until updateCurrentService sets the one that matches the chosen type.
 */
package app.model

import com.zendalix.mobile.commons.api.model.Customer
import com.zendalix.mobile.commons.api.model.ServiceType
import java.sql.Timestamp

data class PostLogin(
    val customer: Customer = Customer(),
    val serviceLogged: ServiceInfo = ServiceInfo(),
    val services: MutableList<ServiceInfo> = ArrayList(),
    val isFan: Boolean = false,
    val timestamp: Long = Timestamp(System.currentTimeMillis()).time,
    val customerJson: String = String(),
    val servicesJson: String = String()
) {
    /**
     * Declared in the body, so it and the typed fields below are left out of equals, hashCode and
     * copy; a copy starts again from serviceLogged.
     */
    var currentService = serviceLogged
        private set
    var mobileService: MobileService? = null
        private set
    var homeService: HomeServiceModel? = null
        private set
    var copperService: CopperServiceModel? = null
        private set
    var fwaService: FwaServiceModel? = null
        private set

    val unknownServices: MutableList<ServiceInfo> = ArrayList()

    /**
     * Edits the passed list in place, so the caller's list loses the same entries.
     */
    init {
        // Drop services whose type is unknown
        services.removeAll { it.type == ServiceType.UNKNOWN }
    }

    /**
     * Reads from services, so it returns only the mobile entries placed in that
     * list.
     */
    fun getMobileServices(): List<MobileService> = services.filterIsInstance<MobileService>().toList()

    /**
     * Checks the login service, not currentService, so it stays the same after a new selection.
     */
    val isMobileLogged: Boolean
        get() = serviceLogged is MobileService

    fun setSelectedServices(selected: List<ServiceInfo>) {
        // Only the first entry is used; an empty list throws NoSuchElementException.
        updateCurrentService(selected.first())
    }

    fun updateCurrentService(value: ServiceInfo) {
        currentService = value
        // Each cast trusts the type tag: a HOME entry that is not a HomeServiceModel throws
        // ClassCastException. Any other type clears all four fields, while currentService still
        // changes.
        when (value.type) {
            ServiceType.MOBILE -> {
                mobileService = value as MobileService
                homeService = null
                copperService = null
                fwaService = null
            }
            ServiceType.HOME -> {
                mobileService = null
                homeService = value as HomeServiceModel
                copperService = null
                fwaService = null
            }
            ServiceType.COPPER -> {
                mobileService = null
                homeService = null
                fwaService = null
                copperService = value as CopperServiceModel
            }
            ServiceType.FWA -> {
                mobileService = null
                homeService = null
                fwaService = value as FwaServiceModel
                copperService = null
            }
            else -> {
                mobileService = null
                homeService = null
                copperService = null
                fwaService = null
            }
        }
    }
}
