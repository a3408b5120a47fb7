package postlogin

/**
 * Domain model that stores the customer's information.
 *
 * @property email Owner account email.
 */
data class CustomerEntity(
    val document: String,
    val documentType: String,
    val gender: String,
    val name: String,
    val surname: String,
    val marketingCloudClientId: String,
    val marketingCloudHashed: String,
    val country: String,
    val convergent: Boolean,
    val segmentLevel1: String?,
    val segmentLevel2: String?,
    val email: String,
    val type: CustomerType
)
