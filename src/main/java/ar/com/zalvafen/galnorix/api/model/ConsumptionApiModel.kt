/*
 * Moshi-mapped JSON object holding an optional "bill" and an optional "top_up" entry.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConsumptionApiModel(
    @Json(name = "bill") val bill: Bill?,
    @Json(name = "top_up") val topUp: TopUp?
)
