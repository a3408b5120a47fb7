/*
 * Describes one recharge option shown in the view; Moshi maps the JSON keys title, description,
 * type and is_enabled onto these fields.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.RechargeOptionType
import com.squareup.moshi.Json

data class RechargeOptionContent(
  @Json(name = "title") val title: String,
  @Json(name = "description") val description: String? = null,
  @Json(name = "type") val paymentType: RechargeOptionType,
  @Json(name = "is_enabled") val isEnabled: Boolean)
