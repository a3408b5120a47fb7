package utils

import com.zendalix.mobile.commons.api.model.ServiceType

/** The type of the service a dashboard shows, as the permission requests receive it. */
data class ServiceTypeInfo(val type: ServiceType)
