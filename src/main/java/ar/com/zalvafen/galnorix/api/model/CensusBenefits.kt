/*
 * Pairs a Money total discount with the list of CensusBenefit entries read from the JSON benefits
 * key.
 */
package ar.com.zalvafen.galnorix.api.model

import ar.com.zalvafen.galnorix.api.model.Money
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CensusBenefits(
    @Json(name = "total_discount") val totalDiscount: Money,
    @Json(name = "benefits") val censusBenefits: List<CensusBenefit>
)
