/*
 * Holds the result of buying a pack: required id and status strings, plus optional autopay info
 * that defaults to null when absent.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ResponseBuyPack(
    @Json(name = "id") val id: String,
    @Json(name = "status") val status: String,
    @Json(name = "available_autopay_info") val availableAutopayInfo: AutopayInfo? = null
)
