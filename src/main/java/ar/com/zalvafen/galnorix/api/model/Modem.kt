/*
 * Describes a modem decoded from JSON, with capabilities as its only nullable field. When
 * go_to_primary is absent, the constructor default of false applies.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Modem(
  @Json(name = "name")
  val name: String,
  @Json(name = "mac")
  val mac: String,
  @Json(name = "capabilities")
  val capabilities: Capability?,
  @Json(name = "manageable")
  val manageable: Boolean,
  @Json(name = "vendor")
  val vendor: String,
  @Json(name = "model")
  val model: String,
  @Json(name = "extender_repeater_compatible_model")
  val extenderRepeaterCompatibleModel: Boolean,
  @Json(name = "go_to_primary")
  val goToPrimary: Boolean = false,
  @Json(name = "weight")
  val weight: Int,
)
