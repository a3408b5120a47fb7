/*
 * Carries campaign id and campaign type, both nullable, read from snake_case JSON keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlsalorInfo(
        @Json(name = "campaign_id") val campaignId: String?,
        @Json(name = "campaign_type") val campaignType: String?
)
