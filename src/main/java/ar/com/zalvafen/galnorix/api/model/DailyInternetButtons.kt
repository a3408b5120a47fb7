/*
 * Moshi model holding a required primary button and an optional tertiary button that defaults to
 * null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyInternetButtons(
    @Json(name = "primary_button") val primaryButton: ButtonModel,
    @Json(name = "tertiary_button") val tertiaryButton: ButtonModel? = null
)
