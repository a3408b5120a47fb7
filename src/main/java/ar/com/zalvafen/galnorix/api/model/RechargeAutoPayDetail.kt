/*
 * Moshi-mapped pair of optional card fields, both null by default, read and written by
 * RechargeAutoPayDetailJsonAdapter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RechargeAutoPayDetail(
    @Json(name = "card_provider_id") val cardProviderId: String? = null,
    @Json(name = "card_number") val cardNumber: String? = null
)
