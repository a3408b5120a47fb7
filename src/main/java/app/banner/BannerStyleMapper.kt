/*
 * Converts a banner type into the alert style used to display it.
 */
package app.banner

import app.model.AlertStyle
import com.zendalix.mobile.commons.api.model.BannerType

/**
 * Maps [BannerType] values to
 * a [AlertStyle] for visualization.
 */
fun toStyle(bannerType: BannerType): AlertStyle = when (bannerType) {
    BannerType.WARNING -> AlertStyle.WARNING
    // With no else branch, every BannerType value needs its own arm; DANGER becomes ERROR, and
    // INFO and INFORMATIVE both give INFORMATIVE.
    BannerType.DANGER -> AlertStyle.ERROR
    BannerType.INFO -> AlertStyle.INFORMATIVE
    BannerType.INFORMATIVE -> AlertStyle.INFORMATIVE
    BannerType.SUCCESS -> AlertStyle.SUCCESS
}
