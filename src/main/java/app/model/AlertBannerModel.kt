/*
 * Holds the optional text, bullet items and up to two actions for an alert banner, with a required
 * visual style.
 */
package app.model

import com.zendalix.mobile.commons.api.model.BannerAction

data class AlertBannerModel(
    val title: String? = null,
    val description: String? = null,
    val bulletedStringList: List<String>? = null,
    val styleType: AlertStyle,
    val primaryAction: BannerAction? = null,
    val secondaryAction: BannerAction? = null,
)
