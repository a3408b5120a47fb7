/*
 * Alert content with an AlertBannerStyle type, a title and a description, all of them required.
 */
package ar.com.zalvafen.galnorix.api.model

import app.model.AlertStyle as AlertBannerStyle
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyInternetAlertModel(
    val type: AlertBannerStyle,
    val title: String,
    val description: String
)
