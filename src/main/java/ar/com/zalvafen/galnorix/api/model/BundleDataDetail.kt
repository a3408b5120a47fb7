/*
 * Bundle details where benefits may be absent and payment_method maps to paymentMethod.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BundleDataDetail(
  val benefits: String? = null,
  val duration: String,
  @Json(name = "payment_method") val paymentMethod: String
)
