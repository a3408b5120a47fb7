/*
 * Maps a ServiceType to a Spanish account label: MOBILE and COPPER get their own label, and every
 * other type gets the home label.
 */
package mapping

import com.zendalix.mobile.commons.api.model.ServiceType

fun labelOf(type: ServiceType): String {
    return when (type) {
        ServiceType.MOBILE -> "mi cuenta personal"
        ServiceType.COPPER -> "mi cuenta cobre"
        else -> "mi cuenta hogar"
    }
}

object BusinessUnitMapper {
    fun map(type: ServiceType): String = labelOf(type)
}
