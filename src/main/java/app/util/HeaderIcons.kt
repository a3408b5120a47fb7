package app.util

import app.res.DrawableIds
import com.zendalix.mobile.commons.api.model.ServiceType

/**
 * Icon of a service header: the roaming icon for a line abroad, else the icon of its service type.
 */
fun headerIconRes(type: ServiceType, roaming: Boolean): Int = when {
    roaming -> DrawableIds.ic_roaming
    type == ServiceType.MOBILE -> DrawableIds.mobileServiceIcon
    else -> DrawableIds.homeServiceIcon
}
