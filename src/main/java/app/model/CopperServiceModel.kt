package app.model

import com.zendalix.mobile.commons.api.model.AccountServiceApiModel
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType

/**
 * Account service of type [ServiceType.COPPER] by default.
 */
class CopperServiceModel(
    dataSource: DataSourceType = DataSourceType.UNKNOWN,
    type: ServiceType = ServiceType.COPPER,
    accountIntegrationId: String? = null,
    contextProductAcquisitionId: String = "",
    responsysRegisterId: String = "",
    contextAccountId: String = "",
    serviceId: String = "",
    description: String = "",
    alias: String = "",
    logged: Boolean = false,
    billingAddress: String = "",
    contextHomeServices: String = ""
) : DefaultServiceInfo(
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
) {

    /**
     * Instantiates a new [CopperServiceModel] object to represent all [AccountServiceApiModel] fields.
     *
     * @param copperServiceApiModel an [AccountServiceApiModel] to copy the fields contents from.
     */
    constructor(copperServiceApiModel: AccountServiceApiModel) : this(
        copperServiceApiModel.dataSource,
        copperServiceApiModel.type,
        copperServiceApiModel.accountIntegrationId,
        copperServiceApiModel.contextProductAcquisitionId,
        copperServiceApiModel.responsysRegisterId,
        copperServiceApiModel.contextAccountId,
        copperServiceApiModel.serviceId,
        copperServiceApiModel.description,
        copperServiceApiModel.alias,
        copperServiceApiModel.logged,
        copperServiceApiModel.billingAddress ?: "",
        copperServiceApiModel.contextHomeServices ?: ""
    )
}
