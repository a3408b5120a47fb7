package app.model

import com.zendalix.mobile.commons.api.model.AccountServiceApiModel
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType

/**
 * Account service of type [ServiceType.HOME] by default.
 */
class HomeServiceModel(
    dataSource: DataSourceType = DataSourceType.UNKNOWN,
    type: ServiceType = ServiceType.HOME,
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
     * Instantiates a new [HomeServiceModel] object to represent all [AccountServiceApiModel] fields.
     *
     * @param homeServiceApiModel an [AccountServiceApiModel] to copy the fields contents from.
     */
    constructor(homeServiceApiModel: AccountServiceApiModel) : this(
        homeServiceApiModel.dataSource,
        homeServiceApiModel.type,
        homeServiceApiModel.accountIntegrationId,
        homeServiceApiModel.contextProductAcquisitionId,
        homeServiceApiModel.responsysRegisterId,
        homeServiceApiModel.contextAccountId,
        homeServiceApiModel.serviceId,
        homeServiceApiModel.description,
        homeServiceApiModel.alias,
        homeServiceApiModel.logged,
        homeServiceApiModel.billingAddress ?: "",
        homeServiceApiModel.contextHomeServices ?: ""
    )
}
