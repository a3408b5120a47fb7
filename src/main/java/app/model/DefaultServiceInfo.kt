/*
 * Defines an open subclass of ServiceInfo whose constructor drops all of the parent's defaults.
 * Callers must pass all twelve values explicitly, and only accountIntegrationId may be null. The
 * values are forwarded unchanged and in the same order, and the class adds no members of its own.
 */
package app.model

import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType

open class DefaultServiceInfo(
    dataSource: DataSourceType,
    type: ServiceType,
    accountIntegrationId: String?,
    contextProductAcquisitionId: String,
    contextHomeServices: String,
    responsysRegisterId: String,
    contextAccountId: String,
    serviceId: String,
    description: String,
    alias: String,
    logged: Boolean,
    billingAddress: String
) : ServiceInfo(
    dataSource,
    type,
    accountIntegrationId,
    contextProductAcquisitionId,
    contextHomeServices,
    responsysRegisterId,
    contextAccountId,
    serviceId,
    description,
    alias,
    logged,
    billingAddress
)
