/*
 * A country with a display name, a numeric region id and an ISO code, all required in JSON.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Country(
    @Json(name = "display_name") val name: String,
    @Json(name = "region_id") val regionId: Long,
    @Json(name = "iso_code") val countryCode: String
)
