/*
 * Holds one roaming region read by Moshi, renaming keys such as region_id to id; the country list
 * arrives as a single string.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegionRoaming(
    @Json(name = "region_id") val id: Long,
    @Json(name = "display_name") val title: String,
    @Json(name = "details") val details: RegionRoamingDetail,
    @Json(name = "country_list") val countries: String
)
