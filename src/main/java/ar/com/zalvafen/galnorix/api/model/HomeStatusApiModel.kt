/*
 * Holds the home status response: a required list of service families and an optional banner.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeStatusApiModel(
  @Json(name = "families")
  val families: List<ServiceStatusDetails>,
  @Json(name = "status_banner")
  val banner: Banner?,
)
