/*
 * Regions, countries and a tax flag parsed by Moshi. title becomes empty when its key is absent,
 * while the other three keys are required.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LDI(
    @Json(name = "has_taxes_included") val taxesIncluded: Boolean,
    @Json(name = "regions") val regions: List<RegionLDI>,
    @Json(name = "countries") val countries: List<Country>,
    @Json(name = "title") val title: String = ""
)
