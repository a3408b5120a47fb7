/*
 * Holds one home service's name, type, status and product statuses, all required and read from
 * snake_case or plain JSON keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceStatusDetails(
    @Json(name = "name")
    val name: String,
    @Json(name = "type")
    val type: HomeServiceType,
    @Json(name = "status")
    val status: HomeServiceState,
    @Json(name = "products_status")
    val productsStatus: List<ProductStatus>,
)
