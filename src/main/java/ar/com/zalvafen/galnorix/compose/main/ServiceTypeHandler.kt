/*
 * Reacts to the chosen service type. HOME and any other non-null type register a pair of callbacks
 * through dispatchServiceTypeChange, while COPPER updates the benefit and mobile plans view models
 * instead. Every branch ends with dispatchRefreshData.
 */
package ar.com.zalvafen.galnorix.compose.main

import com.zendalix.mobile.commons.api.model.ServiceType
import kotlin.jvm.functions.Function1

// Reconfigures the main screen for the selected service type.
class ServiceTypeHandler(
    private val activity: MainActivity
) : Function1<ServiceType?, Unit> {

    /**
     * HOME and COPPER pass false to O on the home view model, and every other value passes true.
     */
    override fun invoke(serviceType: ServiceType?) = when (serviceType) {
        ServiceType.HOME -> {
            activity.getHomeViewModelOf().O(false)
            activity.dispatchServiceTypeChange(
                serviceType,
                LogoutAction(activity),
                LogoutFallbackAction(activity)
            )
            activity.getRoamingPlansViewModelOf().L()
            activity.dispatchRefreshData()
        }

        ServiceType.COPPER -> {
            activity.getHomeViewModelOf().O(false)
            activity.getBenefitViewModelOf().i0()
            activity.getMobilePlansViewModelOf().H()
            activity.dispatchRefreshData()
        }

        else -> {
            // A null service type also lands in this branch: O(true) runs first, then the !!
            // throws NullPointerException, so no later step in this branch runs.
            activity.getHomeViewModelOf().O(true)
            activity.dispatchServiceTypeChange(
                serviceType!!,
                RefreshAction(activity),
                RefreshFallbackAction(activity)
            )
            activity.getAlsalorViewModelOf().L()
            activity.dispatchRefreshData()
        }
    }
}
