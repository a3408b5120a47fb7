package header

import android.content.Context
import app.model.ServiceInfo
import com.zendalix.mobile.commons.api.model.ServiceType

/**
 * The header of a home screen: its title, the service's name as subtitle, a description line and
 * the type of the service it shows.
 */
class DynamicHeaderData private constructor(
    val title: String,
    val subtitle: String,
    val description: String,
    val serviceType: ServiceType
) {
    class Builder {
        private var title = ""
        private var subtitle = ""
        private var description = ""
        private var serviceType = ServiceType.UNKNOWN

        fun title(title: String) = apply { this.title = title }
        fun subtitle(subtitle: String) = apply { this.subtitle = subtitle }
        fun description(description: String) = apply { this.description = description }
        fun service(context: Context, service: ServiceInfo) = apply { this.serviceType = service.type }
        fun build() = DynamicHeaderData(title, subtitle, description, serviceType)
    }
}
