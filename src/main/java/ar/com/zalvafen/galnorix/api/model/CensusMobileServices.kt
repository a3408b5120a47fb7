/*
 * Bundles a home entry, the list of mobile services and an optional banner. Only banner_mobile may
 * be absent or null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CensusMobileServices(
    @Json(name = "home") val home: CensusHomeServiceApiModel,
    @Json(name = "mobile_services") val services: List<CensusMobileService>,
    @Json(name = "banner_mobile") val banner: Banner?,
)
