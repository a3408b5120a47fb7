/*
 * Generic envelope pairing a payload of type Data with an optional BusinessError read from the
 * errors key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AemResponse<Data>(
  @Json(name = "data")
  val data: Data,
  @Json(name = "errors")
  val errors: BusinessError?
)
