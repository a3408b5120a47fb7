/*
 * Models a copper service for Moshi. It passes the shared identity fields and ServiceType.COPPER
 * up to AccountServiceApiModel and keeps the subscription, address and products on this class.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set to true, Moshi serialises this class through
 * CopperServiceApiModelJsonAdapter.
 */
@JsonClass(generateAdapter = true)
class CopperServiceApiModel(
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
) : AccountServiceApiModel(ServiceType.COPPER, serviceId, alias, avatarId, avatar) {

    /**
     * Builds the API model from a CopperService by passing its seven fields in primary-constructor
     * order.
     */
    constructor(copperService: CopperService) : this(
            copperService.serviceId,
            copperService.alias,
            copperService.avatarId,
            copperService.avatar,
            copperService.subscriptionId,
            copperService.address,
            copperService.products
    )
}
