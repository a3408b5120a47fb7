package ar.com.zalvafen.galnorix.api.model

/**
 * A home-services subscription as the app keeps it; HomeServiceApiModel is built back from it.
 */
data class HomeService(
    val serviceId: String,
    val alias: String,
    val avatarId: String,
    val avatar: String,
    val subscriptionId: String,
    val address: Address,
    val products: List<Product>
)
