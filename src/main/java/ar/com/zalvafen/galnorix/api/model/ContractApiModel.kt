/*
 * Holds contract payment data read by Moshi; the amounts arrive as strings, subscriberId arrives
 * as an integer, and each field is declared non-null without a default.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContractApiModel(
  @Json(name = "totalAmount")
  val totalAmount: String,
  @Json(name = "minAmount")
  val minAmount: String,
  @Json(name = "address")
  val address: String,
  @Json(name = "contract")
  val contract: String,
  @Json(name = "paymenteReference")
  val paymenteReference: String,
  @Json(name = "subscriberId")
  val subscriberId: Int
)
