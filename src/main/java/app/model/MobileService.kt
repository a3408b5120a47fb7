/*
 * Builds a mobile service record that passes the shared service fields to ServiceInfo and keeps
 * market, segment, submarket and plan itself. The primary constructor gives every field a default,
 * with type MOBILE, so an empty instance can be made. The second constructor fills all fields from
 * an AccountServiceApiModel by delegating to the primary one. PostLogin casts its current service
 * to this type when that service's type is MOBILE.
 */
package app.model

import ar.com.zalvafen.galnorix.api.model.BasicPlan
import com.zendalix.mobile.commons.api.model.AccountServiceApiModel
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType

/**
 * Mobile flavour of ServiceInfo that adds market, segment, submarket and the line's plan on top
 * of the shared service fields.
 */
class MobileService constructor(
    dataSource: DataSourceType = DataSourceType.UNKNOWN,
    type: ServiceType = ServiceType.MOBILE,
    accountIntegrationId: String? = null,
    contextProductAcquisitionId: String = String(),
    responsysRegisterId: String = String(),
    contextAccountId: String = String(),
    serviceId: String = String(),
    description: String = String(),
    alias: String = String(),
    logged: Boolean = false,
    billingAddress: String = String(),
    val market: String = String(),
    val segment: String? = null,
    val submarket: String? = null,
    val plan: BasicPlan? = null
) : ServiceInfo(
    dataSource = dataSource,
    type = type,
    accountIntegrationId = accountIntegrationId,
    contextProductAcquisitionId = contextProductAcquisitionId,
    responsysRegisterId = responsysRegisterId,
    contextAccountId = contextAccountId,
    serviceId = serviceId,
    description = description,
    alias = alias,
    logged = logged,
    billingAddress = billingAddress
) {

    /**
     * Copies each field of the API model one to one. Only billingAddress and market are turned
     * from null into an empty string; segment, submarket and plan stay nullable. The type is taken
     * from the model rather than forced to MOBILE.
     */
    constructor(mobileServiceApiModel: AccountServiceApiModel) : this(
        dataSource = mobileServiceApiModel.dataSource,
        type = mobileServiceApiModel.type,
        accountIntegrationId = mobileServiceApiModel.accountIntegrationId,
        contextProductAcquisitionId = mobileServiceApiModel.contextProductAcquisitionId,
        responsysRegisterId = mobileServiceApiModel.responsysRegisterId,
        contextAccountId = mobileServiceApiModel.contextAccountId,
        serviceId = mobileServiceApiModel.serviceId,
        description = mobileServiceApiModel.description,
        alias = mobileServiceApiModel.alias,
        logged = mobileServiceApiModel.logged,
        billingAddress = mobileServiceApiModel.billingAddress ?: String(),
        market = mobileServiceApiModel.market ?: String(),
        segment = mobileServiceApiModel.segment,
        submarket = mobileServiceApiModel.submarket,
        plan = mobileServiceApiModel.plan
    )
}
