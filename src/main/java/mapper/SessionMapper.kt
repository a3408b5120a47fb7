package mapper

import app.model.ServiceInfo

/** The id under which the backend knows the session's service, which authorizes its calls. */
object SessionMapper {
    fun fromProfile(service: ServiceInfo): String = service.serviceId

    fun toAuthorization(service: ServiceInfo): String = service.serviceId
}
