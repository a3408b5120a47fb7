/*
 * Account service model fixed to ServiceType.HOME. Four identity values go to
 * AccountServiceApiModel, while subscription id, address and products are its own properties. The
 * secondary constructor builds it from a HomeService, copying one property at a time.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomeServiceApiModel(
    @Json(name = "service_id")
    serviceId: String,
    @Json(name = "alias")
    alias: String,
    @Json(name = "avatar_id")
    avatarId: String,
    @Json(name = "avatar")
    avatar: String,
    @Json(name = "subscription_id")
    val subscriptionId: String,
    @Json(name = "address")
    val address: Address,
    @Json(name = "products")
    val products: List<Product>
): AccountServiceApiModel(
    type = ServiceType.HOME,
    serviceId = serviceId,
    alias = alias,
    avatarId = avatarId,
    avatar = avatar
) {
    constructor(homeService: HomeService) : this(
        serviceId = homeService.serviceId,
        alias = homeService.alias,
        avatarId = homeService.avatarId,
        avatar = homeService.avatar,
        subscriptionId = homeService.subscriptionId,
        address = homeService.address,
        products = homeService.products
    )
}
