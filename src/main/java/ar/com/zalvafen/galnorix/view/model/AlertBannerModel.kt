/*
 * Holds one alert banner's content: a required description and style, plus an optional title and
 * up to two actions.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.BannerAction

data class AlertBannerModel(
    val title: String? = null,
    val description: String,
    val styleType: AlertBannerStyle,
    val primaryAction: BannerAction? = null,
    val secondaryAction: BannerAction? = null
)
