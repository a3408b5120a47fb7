/*
 * Region entry holding a numeric id, a display name, a nested RegionLDIDetail and a country list
 * stored as one String.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegionLDI(@Json(name = "region_id") val id: Long,
                     @Json(name = "display_name") val title: String,
                     @Json(name = "details") val details: RegionLDIDetail,
                     @Json(name = "country_list") val countries: String)
