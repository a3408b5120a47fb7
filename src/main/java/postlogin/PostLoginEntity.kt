package postlogin

/**
 * Domain aggregate object that stores the postLogin data in one unit.
 */
data class PostLoginEntity(
    val id: Int = 0,
    val customer: CustomerEntity,
    val timestamp: Long,
    val isFan: Boolean,
    val customerJson: String,
    val servicesJson: String
)
