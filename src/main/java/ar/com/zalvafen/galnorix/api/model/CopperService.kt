package ar.com.zalvafen.galnorix.api.model

/**
 * A copper (landline) subscription as the app keeps it; CopperServiceApiModel is built back from it.
 */
data class CopperService(
    val serviceId: String,
    val alias: String,
    val avatarId: String,
    val avatar: String,
    val subscriptionId: String,
    val address: Address,
    val products: List<Product>
)
