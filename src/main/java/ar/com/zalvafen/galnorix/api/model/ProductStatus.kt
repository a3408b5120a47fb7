/*
 * Holds a named product's HomeServiceState and optional extra text; additionalInfo defaults to
 * null when additional_information is absent.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductStatus(
    @Json(name = "name")
    val name: String,
    @Json(name = "additional_information")
    val additionalInfo: String? = null,
    @Json(name = "status")
    val status: HomeServiceState,
)
