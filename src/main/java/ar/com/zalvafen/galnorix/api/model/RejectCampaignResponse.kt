/*
 * Holds the boolean from a JSON reject_campaign field, mapped to rejectCampaign.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RejectCampaignResponse(
    @Json(name = "reject_campaign")
    val rejectCampaign: Boolean
)
