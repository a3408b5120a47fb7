/*
 * Implements the repository by passing each call to AccountService. The post-login call receives
 * only the services' ids, and each fetch call also receives a lambda that turns an object into
 * JSON. The companion builds a new Gson on every call, writing field names in lower case with
 * underscores; the typed variant also registers adapters for DataSourceType and ServiceType.
 */
package app.account.data

import app.account.AccountService
import app.model.MobileService
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType
import datasize.DataSourceTypeAdapter
import datasize.ServiceTypeAdapter

class AccountRepositoryImpl(private val service: AccountService) : AccountRepository {
    companion object {
        /**
         * Example: a field named serviceId is written as service_id.
         */
        fun toSnakeJson(obj: Any): String =
            GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().toJson(obj)

        fun toJsonWithTypes(obj: Any): String =
            GsonBuilder()
                .registerTypeAdapter(DataSourceType::class.java, DataSourceTypeAdapter())
                .registerTypeAdapter(ServiceType::class.java, ServiceTypeAdapter())
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
                .toJson(obj)
    }

    override suspend fun submitPostLogin(services: List<MobileService>) =
        service.checkPostLoginUpdate(services.map { it.serviceId })

    override suspend fun fetchCustomer(mobile: String, serviceId: String) =
        service.getCustomer(mobile, serviceId) { toSnakeJson(it) }

    override suspend fun fetchServices(mobile: String, serviceId: String) =
        service.getServices(mobile, serviceId) { toJsonWithTypes(it) }
}
