/*
 * Passes a subscription's home status request to the data source and returns its ApiResult
 * unchanged.
 */
package repository

import ar.com.zalvafen.galnorix.api.model.HomeStatusApiModel
import ar.com.zalvafen.galnorix.api.service.ApiResult
import datasource.ServiceStatusDataSource

class ServiceStatusRepository(private val dataSource: ServiceStatusDataSource) {
    suspend fun getServiceStatus(subscriptionId: String): ApiResult<HomeStatusApiModel> =
        dataSource.getServiceStatus(subscriptionId)
}
