package gl

import com.zendalix.mobile.commons.api.model.ServiceType

/** A service type as the service records name it, e.g. "mobile". */
object LabelFormatter {
    fun format(type: ServiceType): String = type.jsonProperty
}
