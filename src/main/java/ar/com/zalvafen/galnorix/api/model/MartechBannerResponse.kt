/*
 * Banner content in which every field has a default, so any missing JSON key falls back to that
 * default.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MartechBannerResponse(
        val icon: String = "",
        val title: String = "",
        val description: String = "",
        val action: ActionLink = ActionLink(),
        val metrics: MartechMetrics = MartechMetrics()
)
