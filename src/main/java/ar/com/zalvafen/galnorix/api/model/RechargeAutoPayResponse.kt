/*
 * Moshi-mapped reply: id and title default to empty strings, and description and both buttons
 * default to null. The secondary button reuses the PrimaryButton type.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RechargeAutoPayResponse(
    @Json(name = "id") val id: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "description") val description: String? = null,
    @Json(name = "primary_button") val primaryButton: PrimaryButton? = null,
    @Json(name = "secondary_button") val secondaryButton: PrimaryButton? = null
)
