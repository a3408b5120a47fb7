/*
 * Describes one service, with defaults that let a caller build an empty or partly filled instance.
 * A masked account id is derived from the account id and the service type.
 */
package app.model

import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType
import mapping.ServiceIdHasher

open class ServiceInfo(
    val dataSource: DataSourceType = DataSourceType.UNKNOWN,
    val type: ServiceType = ServiceType.UNKNOWN,
    val accountIntegrationId: String? = null,
    val contextProductAcquisitionId: String = "",
    val contextHomeServices: String = "",
    val responsysRegisterId: String = "",
    val contextAccountId: String = "",
    val serviceId: String = "",
    val description: String = "",
    var alias: String = "",
    val logged: Boolean = false,
    val billingAddress: String = ""
) {
    /**
     * This is computed once, when the object is built. Because contextAccountId and type are
     * read-only, it stays consistent with them, and changing alias does not affect it.
     */
    val maskedAccountId = ServiceIdHasher.hashServiceId(contextAccountId, type)
}
