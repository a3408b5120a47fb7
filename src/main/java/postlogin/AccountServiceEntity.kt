package postlogin

/**
 * Domain model that stores the information about a service.
 *
 * @property postLoginId [PostLoginEntity] id reference
 * @property dataSource Origin of this model
 * @property type Technology of the service
 */
data class AccountServiceEntity(
    val postLoginId: Int = 0,
    val serviceId: String,
    val alias: String = "",
    val dataSource: DataSource,
    val type: ServiceType2,
    val accountIntegrationId: String?,
    val contextProductAcquisitionId: String,
    val responsysRegisterId: String,
    val contextAccountId: String,
    val description: String,
    val logged: Boolean,
    val market: String? = null,
    val segment: String? = null,
    val submarket: String? = null,
    val contextHomeServices: String? = null,
    val billingAddress: String? = null
)
