/*
 * Describes one home service in a census response, including its address, products and census
 * status. Every property is non-null and has no default, so the generated Moshi adapter rejects
 * JSON that lacks any of these keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CensusHomeServiceApiModel(
    @Json(name = "type") val serviceType: String,
    @Json(name = "service_id") val serviceId: String,
    @Json(name = "alias") val alias: String,
    @Json(name = "avatar_id") val avatarId: String,
    @Json(name = "avatar") val avatar: String,
    @Json(name = "subscription_id") val subscriptionId: String,
    @Json(name = "address") val address: Address,
    @Json(name = "products") val products: List<Product>,
    @Json(name = "census_status") val censusStatus: CensusStatus
)
