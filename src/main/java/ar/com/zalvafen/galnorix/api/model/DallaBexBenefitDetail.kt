package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates DallaBexBenefitDetailJsonAdapter for this class; id maps to "id_reward" and
 * the other fields keep their names.
 */
@JsonClass(generateAdapter = true)
/**
 * Benefit detail. Data class attributes
 * @param id Int
 * @param code String
 * @param name String
 * @param description String
 * @param legal String
 * @param appliesFor List<ApplicationBenefit>
 */
data class DallaBexBenefitDetail(
  @Json(name = "id_reward")
  val id: Int,
  val code: String,
  val name: String,
  val description: String,
  val legal: String,
  @Json(name = "applies_for")
  val appliesFor: List<ApplicationBenefit>
)
