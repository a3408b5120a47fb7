/*
 * Maps account statuses and service types to Colors values for display, and roaming overrides the
 * service type.
 */
package mapping

import app.model.AccountStatus
import com.zendalix.mobile.commons.api.model.ServiceType
import ui.Colors

fun statusLabel(status: AccountStatus): Int =
    when (status) {
        AccountStatus.REDUCED -> Colors.statusReduced
        AccountStatus.SUSPENDED -> Colors.statusSuspended
        AccountStatus.ACTIVE -> Colors.statusActive
    }

fun label(serviceType: ServiceType, isroaming: Boolean): Int =
    if (isroaming) {
        // Roaming is checked before the service type, so a roaming HOME line still gets the
        // roaming value.
        Colors.roaming
    } else {
        when (serviceType) {
            ServiceType.MOBILE -> Colors.mobile
            ServiceType.HOME -> Colors.home
            ServiceType.FWA -> Colors.home
            ServiceType.COPPER -> Colors.home
            // UNKNOWN gets the mobile value.
            ServiceType.UNKNOWN -> Colors.mobile
        }
    }
