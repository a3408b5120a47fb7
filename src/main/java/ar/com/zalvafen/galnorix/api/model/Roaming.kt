/*
 * Holds roaming data: a tax flag read from has_taxes_included, plus required lists of regions and
 * countries.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Roaming(
	@Json(name = "has_taxes_included") val taxesIncluded: Boolean,
	@Json(name = "regions") val regions: List<RegionRoaming>,
	@Json(name = "countries") val countries : List<Country>
)
