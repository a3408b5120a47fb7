/*
 * Required id and best_deal flag, which Moshi maps from the named JSON keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SOSRechargeHighlight(
    @Json(name = "id") val id: String,
    @Json(name = "best_deal") val bestDeal: Boolean
)
