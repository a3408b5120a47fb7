/*
 * Data class for a banner made of a required title and description and an optional action link.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlsalorBannerDailyInternet(
    val title: String,
    val description: String,
    val action: ActionLink? = null,
)
